/*
 * Shows the About screen. It hides the shared confirm button, uses the back button as the title,
 * and puts the version name from TDevice on the version button as "版本信息：V" followed by that name.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.TDevice;

/**
 * 关于程序的详细信息界面
 * 
 */
public class About extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);		
		initView();
	}
	@Override
	protected void initView() {
		TextView tvTitle = getViewById(R.id.btn_back);
		Button btnSure = getViewById(R.id.btn_complete);
		btnSure.setVisibility(View.GONE);
		tvTitle.setText("关于");		
		Button btnVersion = getViewById(R.id.btn_version);
		btnVersion.setText("版本信息：V" + TDevice.getVersionName());
	}	
}
