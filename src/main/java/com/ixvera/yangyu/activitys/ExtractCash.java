/*
 * Collects Alipay account details and an amount to withdraw, then posts them to the checkout URL.
 * The available balance arrives as the float extra "money" and is kept as text in totalMoney.
 * onClick validates the fields in a fixed order and calls submitWithdraw only when all checks
 * pass. The submitted amount is also handed to ExtractCashListener with the request.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.UnsupportedEncodingException;

/**
 * 申请提现
 */
public class ExtractCash extends BaseActivity implements View.OnClickListener {

	private EditText alipayAccountEdit, alipayNameEdit, withdrawMoneyEdit, mobileEdit;
	private TextView amountText;
	private Button withdrawButton;
	private String totalMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_deposit);
		initView();
	}

	@Override
	protected void initView() {
		TextView backText = (TextView) getViewById(R.id.btn_back);
		Button completeBtn = (Button) getViewById(R.id.btn_complete);
		backText.setText("提现");
		completeBtn.setVisibility(View.GONE);
		withdrawButton = (Button) getViewById(R.id.btn_withdraw_deposit);
		withdrawButton.setOnClickListener(this);
		amountText = (TextView) getViewById(R.id.txt_deposit_amount);
		// The float extra, defaulting to 0, is turned into text such as "12.5" for the label and
		// for the later balance comparison.
		totalMoney = getIntent().getFloatExtra("money", 0) + "";
		amountText.setText(setTextStyle(getString(R.string.withdraw_deposit_amount, totalMoney)));
		alipayAccountEdit = (EditText) getViewById(R.id.et_alipay_acount);
		alipayNameEdit = (EditText) getViewById(R.id.et_alipay_name);
		withdrawMoneyEdit = (EditText) getViewById(R.id.et_withdraw_money);
		mobileEdit = (EditText) getViewById(R.id.et_mobile);
		// The mobile field is prefilled from the signed-in user's number when one is present.
		if (!StringUtils.isEmpty(userInfo.getMobile())) {
			mobileEdit.setText(userInfo.getMobile());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_withdraw_deposit:
			// Checks run account, name, mobile and amount; the first one that fails shows its
			// toast and stops.
			if (alipayAccountEdit.getText().toString() == null || alipayAccountEdit.getText().toString().equals("")) {
				showToast("您还没有输入支付宝账号");
			} else if (alipayNameEdit.getText().toString() == null || alipayNameEdit.getText().toString().equals("")) {
				showToast("您还没有输入姓名");
			} else if (StringUtils.isEmpty(getEtContent(mobileEdit))) {
				showToast("请输入手机号码");
			} else if (withdrawMoneyEdit.getText().toString() == null || withdrawMoneyEdit.getText().toString().equals("")
					|| withdrawMoneyEdit.getText().toString().equals(".")) {
				showToast("您还没有输入提现金额");
			} else if (withdrawMoneyEdit.getText().toString().contains(".")
					&& withdrawMoneyEdit.getText().length() - withdrawMoneyEdit.getText().toString().indexOf(".") - 1 >= 3
					&& Integer.parseInt(withdrawMoneyEdit.getText().toString()
							.substring(withdrawMoneyEdit.getText().toString().indexOf(".") + 3, withdrawMoneyEdit.getText().length())) > 0) {
				showToast("最小的提现金额只能是分哦");
			} else if (Float.parseFloat(withdrawMoneyEdit.getText().toString()) > Float.parseFloat(totalMoney)) {
				showToast("您输入提现金额超过了总金额，请重新输入");
			} else {
				submitWithdraw();
			}
			break;
		}
	}

	private void submitWithdraw() {
		if (!isNetworkConnected()) {
			showToast(getString(R.string.toast_network_fail));
		} else {
			// The amount is parsed once, sent as String.valueOf(extractCash), and also passed to
			// the listener.
			float extractCash = Float.parseFloat(withdrawMoneyEdit.getText().toString());
			HttpUtil http = new HttpUtil();
			http.cacheOnDisc(false);
			YyRequestParams params = new YyRequestParams();
			MultipartEntity entity = new MultipartEntity();
			try {
				// The payout type is fixed to "alipay"; the account, name and mobile are sent
				// exactly as typed.
				entity.addPart("type", new StringBody("alipay"));
				entity.addPart("account", new StringBody(alipayAccountEdit.getText().toString()));
				entity.addPart("name", new StringBody(alipayNameEdit.getText().toString()));
				entity.addPart("cash", new StringBody(String.valueOf(extractCash)));
				entity.addPart("mobile", new StringBody(getEtContent(mobileEdit)));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			params.setBodyEntity(entity);
			http.send(HttpRequest.HttpMethod.POST, AppConfig.URL_CHECKOUT, params, new ExtractCashListener(this, extractCash));
		}
	}

	/**
	 * 设置字体自定义颜色
	 */
	protected SpannableStringBuilder setTextStyle(String text) {
		// Colours characters 0 to 4 with color3, 6 up to the second-to-last with color1, and the
		// last with color3. Index 5 gets no span. For a 12-character text the spans cover 0–5,
		// 6–11 and 11–12.
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		int length = text.length();
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color3)), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置指定位置文字的颜色
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 6, length - 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置指定位置文字的颜色
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color3)), length - 1, length,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置指定位置文字的颜色
		return style;
	}

}
