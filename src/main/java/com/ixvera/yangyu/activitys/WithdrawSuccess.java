package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppManager;

/**
 * @description：提现成功
 */
public class WithdrawSuccess extends BaseActivity {

	private TextView moneyAmountText;
	
	@Override
	protected void initView() {
		TextView backTitle = (TextView) getViewById(R.id.btn_back);
		Button completeButton = (Button) getViewById(R.id.btn_complete);
		backTitle.setText("提现");
		completeButton.setVisibility(View.GONE);
		
		moneyAmountText = (TextView) getViewById(R.id.txt_money_amount);
		// Shows the float extra sent by WithdrawDeposit, or 0 if it is missing. Every onCreate,
		// including a recreation, also stores that amount and a fresh time in AppConfig.
		moneyAmountText.setText(getString(R.string.withdraw_success_tips,
				getIntent().getFloatExtra("money", 0)));
		// 发起提现成功的金额
		AppConfig.LAST_WITHDRAW_MONEY = getIntent().getFloatExtra("money", 0);
		// 发起提现成功时间
		AppConfig.LAST_WITHDRAW_TIME = System.currentTimeMillis();
		AppConfig.isWithdrawSuccess = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_success);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closing the form here means Back skips past it. This runs on every resume.
		AppManager.getAppManager().finishActivity(WithdrawDeposit.class);
	}

}
