/*
 * Shows the help screen: a title bar with the right-hand button hidden, and three buttons. This
 * activity is the click listener for all three, and onClick opens the matching screen: the
 * WhatIsLiuXueZu explanation, the privacy policy or the service agreement.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class Help extends BaseActivity implements View.OnClickListener 
{
	@Override
	protected void initView()
	{
		TextView titleView = getViewById(R.id.btn_back);
		Button button_right = getViewById(R.id.btn_complete);
		button_right.setVisibility(View.GONE);
		titleView.setText("帮助");
		getViewById(R.id.btn_liuxuezu).setOnClickListener(this);
		getViewById(R.id.btn_privacyPolicy).setOnClickListener(this);
		getViewById(R.id.btn_serviceAgreement).setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initView();
	}

	@Override
	public void onClick(View v)
	{
		// Any id other than the three buttons registered in initView falls through the switch and
		// does nothing.
		switch(v.getId())
		{
		case R.id.btn_liuxuezu:
			openActivity(WhatIsLiuXueZu.class);
			break;
		case R.id.btn_privacyPolicy:
			openActivity(PrivacyPolicy.class);
			break;
		case R.id.btn_serviceAgreement:
			openActivity(ServiceAgreement.class);
			break;
		}
		
	}
}
