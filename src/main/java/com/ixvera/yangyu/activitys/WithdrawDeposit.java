/*
 * Collects an Alipay account, a name and an amount, checks them against the balance passed in by
 * the calling screen, and posts a withdrawal request. onCreate sets the layout, then initView
 * reads the "money" string extra, shows it styled and wires the button. onClick validates the
 * inputs and only then calls submitWithdraw. The request callback shows and hides a wait dialog
 * and, on success, opens WithdrawSuccess with the submitted amount.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.UnsupportedEncodingException;

/**
 * @description：提现
 */
public class WithdrawDeposit extends BaseActivity implements
		View.OnClickListener {

	private Button withdrawButton;
	private TextView depositAmountText;
	private EditText alipayAccountInput;
	private EditText alipayNameInput;
	private EditText withdrawMoneyInput;
	/**
	 * Balance text from the incoming "money" string extra; onClick parses it with Float.parseFloat
	 * to cap the requested amount.
	 */
	private String depositMoney;
	
	/**
	 * 提交提现申请
	 */
	private void submitWithdraw(){
		// The amount field is only parsed once the network check passes, so an offline tap ends
		// with just the toast.
		if (!isNetworkConnected()) {
			showToast(getString(R.string.toast_network_fail));
		} else {
			// Declared final so the callback below can pass it on. WithdrawSuccess reads the "money"
			// extra with getFloatExtra.
			final float withdrawMoney = Float.parseFloat(withdrawMoneyInput
					.getText().toString());
			HttpUtils http = new HttpUtils();
			// Clears the static shared response cache before each send.
			HttpUtils.sHttpCache.clear();
			RequestParams params = new RequestParams();
			// Platform, version and token travel in the query string, while the form fields go in
			// the multipart body below.
			params.addQueryStringParameter("platform", "android");
			params.addQueryStringParameter("version", appContext.getVersionName());
			params.addQueryStringParameter("token", PreferenceUtils
					.getPrefString(this, "token", null));
			MultipartEntity multipartEntity = new MultipartEntity();
			try {
				multipartEntity.addPart("alipay_account", new StringBody(alipayAccountInput.getText().toString()));
				multipartEntity.addPart("name", new StringBody(alipayNameInput.getText().toString()));
				// The amount is re-serialised from the parsed float, so an input of "12.50" is
				// sent as "12.5".
				multipartEntity.addPart("money", new StringBody(String.valueOf(withdrawMoney)));
			} catch (UnsupportedEncodingException e) {
				// If a part cannot be encoded it is skipped, and the request is still sent with
				// the remaining parts.
				e.printStackTrace();
			}
			params.setBodyEntity(multipartEntity);
			http.send(HttpRequest.HttpMethod.POST,
					"https://www.sample-host.example/app/user/acc/cash",
					params, new RequestCallBack<String>() {
						
						@Override
						public void onStart() {
							super.onStart();
							showWaitDialog(R.string.loading);
						}
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							hideWaitDialog();
							showToast("提交申请成功");
							Intent intent = new Intent(WithdrawDeposit.this, WithdrawSuccess.class);
							intent.putExtra("money", withdrawMoney);
							startActivity(intent);
						}
						
						@Override
						public void onFailure(HttpException error, String msg) {
							hideWaitDialog();
							showToast(getString(R.string.toast_request_fail));
						}
					});
		}
	}

	@Override
	protected void initView() {
		TextView backTitle = (TextView) getViewById(R.id.btn_back);
		Button completeButton = (Button) getViewById(R.id.btn_complete);
		backTitle.setText("提现");
		completeButton.setVisibility(View.GONE);

		withdrawButton = (Button) getViewById(R.id.btn_withdraw_deposit);
		withdrawButton.setOnClickListener(this);

		depositAmountText = (TextView) getViewById(R.id.txt_deposit_amount);
		// This string is both formatted into the label and reused by onClick as the upper limit.
		depositMoney = getIntent().getStringExtra("money");
		depositAmountText.setText(setTextStyle(getString(
				R.string.withdraw_deposit_amount, depositMoney)));

		alipayAccountInput = (EditText) getViewById(R.id.et_alipay_acount);
		alipayNameInput = (EditText) getViewById(R.id.et_alipay_name);
		withdrawMoneyInput = (EditText) getViewById(R.id.et_withdraw_money);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_withdraw_deposit:
			// Checks run in order and only the first failing one shows its toast. A lone "." is
			// rejected here because Float.parseFloat(".") throws.
			if (alipayAccountInput.getText().toString() == null
					|| alipayAccountInput.getText().toString().equals("")) {
				showToast("您还没有输入支付宝账号");
			} else if (alipayNameInput.getText().toString() == null
					|| alipayNameInput.getText().toString().equals("")) {
				showToast("您还没有输入姓名");
			} else if (withdrawMoneyInput.getText().toString() == null
					|| withdrawMoneyInput.getText().toString().equals("")
					|| withdrawMoneyInput.getText().toString().equals(".")) {
				showToast("您还没有输入提现金额");
			} else if (Float.parseFloat(withdrawMoneyInput.getText().toString()) > Float
					.parseFloat(depositMoney)) {
				showToast("您输入提现金额超过了总金额，请重新输入");
			} else {
				submitWithdraw();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_deposit);
		initView();
	}
	
	/**
	 * Splits the label into colour runs: characters 0–4 get color3, 6 up to the second-to-last get
	 * color1, and the last character gets color3 again. Index 5 is left unstyled. For a
	 * 12-character string the spans are [0,5), [6,11) and [11,12), so the text needs at least six
	 * characters.
	 */
	protected SpannableStringBuilder setTextStyle(String str) {
		SpannableStringBuilder textViewSpannable = new SpannableStringBuilder(
				str);
		int strLen = str.length();
		textViewSpannable.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.color3)),
				0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textViewSpannable.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.color1)),
				6, strLen - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textViewSpannable.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.color3)),
				strLen - 1, strLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return textViewSpannable;
	}

}
