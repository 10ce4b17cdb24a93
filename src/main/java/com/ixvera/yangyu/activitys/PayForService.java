/*
 * Confirms and pays for one service. initView reads the service, user name and user id from the
 * intent and shows image, title, user and price. The user picks weixin or alipay, tracked in
 * payMethod, and buying runs createOrder, whose reply goes to PayForServiceHttpListener.
 * startAlipay runs the alipay step on a new thread. Success comes through onPaySuccess, either by
 * direct call or by PaySuccessReceiver, registered in onCreate and unregistered in onDestroy.
 */
package com.ixvera.yangyu.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppManager;
import com.ixvera.yangyu.bean.MasterServiceInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.SelectableRoundedImageView;
import com.ixvera.yangyu.views.SmoothCheckBox;
import com.lidroid.xutils.http.client.HttpRequest;

public class PayForService extends BaseActivity {
	/**
	 * Registered only for the weixin pay-success action in onCreate; every matching broadcast runs
	 * onPaySuccess.
	 */
	class PaySuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			onPaySuccess();
		}
	}

	private MasterServiceInfo service;

	private PaySuccessReceiver receiver;
	private String userName;
	private String userId;

	Handler handler = new PayForServiceHandler(this);

	private SmoothCheckBox weixinCheckBox, alipayCheckBox;
	private TextView weixinText, alipayText;

	/**
	 * Sends type "1", the service id and "weixin" or "alipay" from payMethod, with both caches off
	 * so each purchase reaches the server. Each choice also passes its own event key to
	 * umengEvent.
	 */
	private void createOrder() {
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.cacheInMemory(false);
		httpUtil.cacheOnDisc(false);
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("id", service.getId() + "");
		if (payMethod == 1) {
			params.addQueryStringParameter("pay", "weixin");
			umengEvent("a_43");
		} else {
			params.addQueryStringParameter("pay", "alipay");
			umengEvent("a_44");
		}

		httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_ORDERS_CREATE, params,
				new PayForServiceHttpListener(this));

	}

	String orderSn;
	/**
	 * 1 means weixin, 2 means alipay. It starts at 1 to match the weixin box checked in initView.
	 */
	int payMethod = 1;// 1是微信 2 是支付宝

	/**
	 * Hands the server's result string to PayForServiceAlipayRunnable on a fresh thread, so the
	 * payment step does not run on the main thread.
	 */
	final void startAlipay(String result) {
		Runnable payRunnable = new PayForServiceAlipayRunnable(this, result);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Toasts, then broadcasts a pay-success action carrying userId. If a logged-in user has an
	 * empty mobile, it opens ForgetPassword with type 2. Otherwise, including when userInfo is
	 * null, it opens ServiceBuyed. Then it finishes this screen.
	 */
	final void onPaySuccess() {
		showToast("支付成功");
		Intent intent = new Intent("com.ixvera.studyabroad.paysuccess");
		intent.putExtra("id", userId);
		sendBroadcast(intent);
		if(userInfo!=null && StringUtils.isEmpty(userInfo.getMobile())){
			Bundle bundle=new Bundle();
			bundle.putInt("type", 2);
			openActivity(ForgetPassword.class, bundle);
		}else{
			openActivity(ServiceBuyed.class);
		}
		finish();
		AppManager.getAppManager().finishActivity();
	}

	@Override
	protected void initView() {
		service = (MasterServiceInfo) getIntent().getSerializableExtra(
				"service");
		userName = getIntent().getStringExtra("username");
		userId = getIntent().getStringExtra("userid");

		TextView btnBack = getViewById(R.id.btn_back);
		Button btnComplete = getViewById(R.id.btn_complete);
		btnComplete.setVisibility(View.GONE);
		btnBack.setText("确认购买");
		SelectableRoundedImageView imageView = getViewById(R.id.iv_service_image);

		if (service.getPics() != null && service.getPics().size() > 0) {
			GlideUtil.load(this, service.getPics().get(0), imageView);
		}

		getViewByIdToClick(R.id.ll_pay_weixin);
		getViewByIdToClick(R.id.ll_pay_alipay);
		getViewByIdToClick(R.id.btn_buy_service);
		weixinCheckBox = getViewByIdToClick(R.id.scb_pay_weixin);
		alipayCheckBox = getViewByIdToClick(R.id.scb_pay_alipay);

		weixinText = getViewById(R.id.tv_pay_weixin);
		alipayText = getViewById(R.id.tv_pay_alipay);
		// Weixin is checked at start so the boxes agree with payMethod = 1.
		weixinCheckBox.setChecked(true,true);

		if (service.getPics() != null && service.getPics().size() > 0) {
			GlideUtil.load_c(this, service.getPics().get(0), imageView);
		}

		setText(R.id.tv_title, service.getTitle());
		setText(R.id.tv_user, userName);
		setText(R.id.tv_price, "￥" + service.getPrice());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_buy_service:
			createOrder();
			break;
		case R.id.ll_pay_alipay:
		case R.id.scb_pay_alipay:
			if (payMethod == 1) {
				alipayText.setTextColor(getResources().getColor(R.color.color1));
				weixinText
						.setTextColor(getResources().getColor(R.color.color2));
				weixinCheckBox.setChecked(false, true);
			}
			alipayCheckBox.setChecked(true, true);
			payMethod = 2;
			break;
		case R.id.ll_pay_weixin:
		case R.id.scb_pay_weixin:
			if (payMethod == 2) {
				weixinText.setTextColor(getResources().getColor(R.color.color1));
				alipayText
						.setTextColor(getResources().getColor(R.color.color2));
				alipayCheckBox.setChecked(false, true);
			}
			weixinCheckBox.setChecked(true, true);
			payMethod = 1;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payforservice);
		initView();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity.
		receiver = new PaySuccessReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixvera.studyabroad.wexin_paysuccess");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			unregisterReceiver(receiver);
	}
}
