/*
 * Shows three tappable sections that each open ExcellentTeacherItems. The "pageId" extra is 1, 2
 * or 3, depending on the section tapped. Only these three layouts are given this listener, so each
 * click carries one of those ids.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;

/**
 * 
 * 优秀辅导老师
 * 
 * 
 */
public class ExcellentTeacher extends BaseActivity implements View.OnClickListener {

	private View schoolLayout, studentLayout, abroadLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_excellentteacher);
		initView();
	}

	@Override
	protected void initView() {
		TextView backText = (TextView) getViewById(R.id.btn_back);
		Button completeBtn = (Button) getViewById(R.id.btn_complete);
		backText.setText("优秀顾问");
		completeBtn.setVisibility(View.GONE);
		schoolLayout = getViewById(R.id.lyt_aboutschool);
		studentLayout = getViewById(R.id.lyt_aboutstudent);
		abroadLayout = getViewById(R.id.lyt_aboutabroad);
		schoolLayout.setOnClickListener(this);
		studentLayout.setOnClickListener(this);
		abroadLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The bundle is filled by the switch and then passed to openActivity for the detail
		// screen.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.lyt_aboutschool:
			bundle.putInt("pageId", 1);
			break;
		case R.id.lyt_aboutstudent:
			bundle.putInt("pageId", 2);
			break;
		case R.id.lyt_aboutabroad:
			bundle.putInt("pageId", 3);
			break;
		}
		openActivity(ExcellentTeacherItems.class, bundle);
	}

}
