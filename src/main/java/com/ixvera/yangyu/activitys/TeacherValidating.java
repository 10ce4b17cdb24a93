/*
 * Shows the static teacher qualification screen, setting only the title bar text and hiding its
 * right-hand button.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;

/** 老师资格验证
 */
public class TeacherValidating extends BaseActivity {
	
	protected void initView() {
		TextView txt_title = (TextView)getViewById(R.id.btn_back);
		Button btn_info = (Button)getViewById(R.id.btn_complete);
		txt_title.setText("申请成为顾问");
		btn_info.setVisibility(View.GONE);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachervalidating);
		initView();
	}
}
