/*
 * Shows the failed-application page with the shared title bar. applyAgain restarts the application
 * at country selection without passing earlier choices, so that page opens in its fresh,
 * non-editing mode.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class TeacherApplyFailure extends BaseActivity {
	
	public void applyAgain(View v){
		openActivity(TeacherApplyCountry.class);
	}
	@Override
	protected void initView() {
		TextView titleTextView = (TextView) getViewById(R.id.btn_back);
		Button btn_complete = (Button) getViewById(R.id.btn_complete);
		titleTextView.setText("申请成为顾问");
		btn_complete.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyfailure);
		initView();
	}
}
