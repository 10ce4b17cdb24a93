/*
 * Shows one of three fixed detail pages chosen by the integer "pageId" extra (1, 2 or 3). Each
 * page sets its own icon, title and string resource.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;

/**
 * 
 * 优秀辅导老师
 * 
 * 
 */
public class ExcellentTeacherItems extends BaseActivity {

	private ImageView iconImage;
	private TextView titleText, contentText;

	private int pageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_excellteacheritems);
		initView();
	}

	@Override
	protected void initView() {
		// A missing extra reads as -1, which matches no case, so the icon, title and content keep
		// whatever the layout defines.
		pageId = getIntent().getIntExtra("pageId", -1);
		TextView backText = (TextView) getViewById(R.id.btn_back);
		Button completeBtn = (Button) getViewById(R.id.btn_complete);
		backText.setText("优秀顾问");
		completeBtn.setVisibility(View.GONE);

		iconImage = (ImageView) getViewById(R.id.img_icon);
		titleText = (TextView) getViewById(R.id.txt_title);
		contentText = (TextView) getViewById(R.id.txt_content);
		switch (pageId) {
		case 1:
			iconImage.setImageResource(R.drawable.icon_aboutschool);
			titleText.setText("了解学校");
			contentText.setText(getString(R.string.excellentteacher_2));
			break;
		case 2:
			iconImage.setImageResource(R.drawable.icon_aboutstudent);
			titleText.setText("了解学生");
			contentText.setText(getString(R.string.excellentteacher_3));
			break;
		case 3:
			iconImage.setImageResource(R.drawable.icon_aboutabroad);
			titleText.setText("了解留学");
			contentText.setText(getString(R.string.excellentteacher_4));
			break;
		}
	}
}
