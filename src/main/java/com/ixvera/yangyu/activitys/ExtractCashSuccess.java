/*
 * Shows the withdrawal-success screen and records that withdrawal in shared state. initView puts
 * the "money" amount into the tips string and writes three AppConfig fields: a success flag, the
 * current time and the amount. Every time this screen resumes it asks AppManager to finish the
 * ExtractCash screen.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppManager;

/**
 * 提现成功
 * 
 */
public class ExtractCashSuccess extends BaseActivity {
    private TextView amountView;

    @Override
    protected void initView() {
        TextView titleView = getViewById(R.id.btn_back);
        Button button_right = getViewById(R.id.btn_complete);
        titleView.setText("提现");
        button_right.setVisibility(View.GONE);
        amountView = getViewById(R.id.txt_money_amount);
        // A missing "money" extra gives 0, so the tips and LAST_WITHDRAW_MONEY would both show 0.
        amountView.setText(getString(R.string.withdraw_success_tips,getIntent().getFloatExtra("money", 0)));
        AppConfig.isWithdrawSuccess = true;
        AppConfig.LAST_WITHDRAW_TIME = System.currentTimeMillis();
        AppConfig.LAST_WITHDRAW_MONEY = getIntent().getFloatExtra("money", 0);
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
        // This runs on every resume, not only the first.
        AppManager.getAppManager().finishActivity(ExtractCash.class);
    }
}
