/*
 * Shows a school's description text, taken from the "schoolOverview" Intent extra, with the
 * right-hand button hidden.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;

/**
 * 描述：学校简介
 */
public class SchoolOverview extends BaseActivity {

	
	@Override
	protected void initView() {
		TextView title = (TextView)getViewById(R.id.btn_back);
		Button rightBtn = (Button) getViewById(R.id.btn_complete);
		title.setText("学校简介");
		rightBtn.setVisibility(View.GONE);
		
		TextView overview = (TextView) getViewById(R.id.tv_schoolOverview);
		String content = getIntent().getStringExtra("schoolOverview");
		// Adds six line breaks after the text so there is blank space below it; a missing extra
		// shows as "null" because of string concatenation.
		content = content + "\n\n\n\n\n\n";
		overview.setText(content);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schooloverview);
		initView();
	}

}
