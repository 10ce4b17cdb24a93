/*
 * Edit screen for the kind of help the user cares about, shown as four radio buttons. The current
 * label comes in through the "abroadicare" extra, is restored by exact match, and is updated by
 * onCheckedChanged. "Next" always returns the current label, which may be null, as the activity
 * result and closes the screen.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class SelectSchoolService extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Current label; null until a match is restored or a button is picked.
	 */
	private String mIcare;
	private RadioButton mDoc;
	private RadioButton mSchool;
	private RadioButton mApply;
	private RadioButton mLanguage;
	
	 private RadioGroup mRbIcare;
	 
	private Button mBtNext;

	@Override
	protected void initView() {
		Intent intent = this.getIntent();
		this.mIcare = intent.getStringExtra("abroadicare");
		
		TextView tvBack = getViewById(R.id.btn_back);
		Button btnComplete = getViewById(R.id.btn_complete);
		tvBack.setText("文书准备");
		btnComplete.setVisibility(View.GONE);
		
		ImageView imgIcon = getViewById(R.id.img_icon);
		imgIcon.setImageResource(R.drawable.icon_doc);
		
		TextView tvTips = getViewById(R.id.txt_tips);
		tvTips.setText("您的文书准备");
		
		View serviceMore = getViewById(R.id.lyt_service_more);
		serviceMore.setVisibility(View.GONE);
		
		mRbIcare = getViewById(R.id.rg_icare);
		// The listener is attached before the restore below, so setChecked there also runs
		// onCheckedChanged, which writes back the same label.
		mRbIcare.setOnCheckedChangeListener(this);
		mSchool = getViewById(R.id.rb_icare_school);
		mDoc = getViewById(R.id.rb_icare_doc);
		mApply = getViewById(R.id.rb_icare_apply);
		mLanguage = getViewById(R.id.rb_icare_language);
		if (mIcare != null) {
			if (TextUtils.equals(mIcare,"学校选择" )) {
				mSchool.setChecked(true);
			}else if (TextUtils.equals(mIcare,"文书帮助" )) {
				mDoc.setChecked(true);
			}else if (TextUtils.equals(mIcare,"留学申请" )) {
				mApply.setChecked(true);
			}else if (TextUtils.equals(mIcare,"语言培训" )) {
				mLanguage.setChecked(true);
			}
		}
		
		
		mBtNext = getViewById(R.id.btn_next_step);
		mBtNext.setOnClickListener(this);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_icare_school:
			mIcare = "学校选择";
			break;
		case R.id.rb_icare_doc:
			mIcare = "文书帮助";
			break;
		case R.id.rb_icare_apply:
			mIcare = "留学申请";
			break;
		case R.id.rb_icare_language:
			mIcare = "语言培训";
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			// There is no check for a missing choice, so the result extra is null when no label
			// was passed in and nothing was picked.
			setResult(RESULT_OK, new Intent().putExtra("abroadicare", mIcare));
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_icare);
		initView();
	}
}
