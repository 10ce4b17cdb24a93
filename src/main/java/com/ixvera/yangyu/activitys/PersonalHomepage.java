/*
 * Shows the activity_homepage layout; initView is empty, so the screen has no behaviour beyond
 * that layout.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;

import com.ixvera.yangyu.R;

public class PersonalHomepage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		initView();
	}

	@Override
	protected void initView() {
	}
}
