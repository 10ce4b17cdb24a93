/*
 * Third step of the school-match flow for postgraduate applicants: the user picks GRE, GMAT and
 * GPA scores on three single-thumb seek bars. The IELTS, TOEFL, country and degree extras it
 * receives are passed on unchanged. Each bar's id routes its callbacks in
 * onRangeSeekBarValuesChanged, which writes the picked value into a label. On "next", onClick
 * reads those labels back and forwards everything to SelectSchoolMasterSchool.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.views.RangeSeekBar;

import java.util.ArrayList;

/**
 * @Description 选择成绩
 */
public class SelectSchoolMasterScore extends BaseActivity implements View.OnClickListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
	/**
	 * Countries and degree from the earlier steps; this screen never reads them, it only forwards
	 * them in onClick.
	 */
	private ArrayList<String> mCountryList;
	private String mDegree;
	
	/**
	 * English scores from SelectSchoolScore, forwarded unchanged; IELTS is kept as a float because
	 * it moves in half points.
	 */
	private float mIeltsScore;
	private int mTofelScore;
	
	/**
	 * These labels are the only place the chosen GRE, GMAT and GPA values are stored; onClick
	 * parses them back instead of keeping separate fields.
	 */
	private TextView mGREScore;
	private TextView mGMATScore;
	private TextView mGPAScore;
	
	private LinearLayout mGREScoreLayout;
	private LinearLayout mGMATScoreLayout;
	private LinearLayout mGPAScoreLayout;
	private RangeSeekBar<Integer> mGREScoreSeekBar;
	private RangeSeekBar<Integer> mGMATScoreSeekBar;
	private RangeSeekBar<Integer> mGPAScoreSeekBar;
	private Button mBtnNext;
	
	@Override
	protected void initView() {
		Intent intent = this.getIntent();
		mIeltsScore = intent.getFloatExtra("Ieltsscore", 0.0f);
		mTofelScore = intent.getIntExtra("Tofelscore", 0);
		mCountryList = intent.getStringArrayListExtra("abroadcountry");
		mDegree = intent.getStringExtra("abroaddegree");
		
		TextView tvBack = getViewById(R.id.btn_back);
		Button btnComplete = getViewById(R.id.btn_complete);

		tvBack.setText("最适合我的学校");
		btnComplete.setVisibility(View.GONE);	
		
		ImageView imgIcon = getViewById(R.id.img_icon);
		imgIcon.setImageResource(R.drawable.icon_master);
		
		TextView tvTips = getViewById(R.id.txt_tips);
		tvTips.setText("申请研究生成绩信息");
		
		View serviceMore = getViewById(R.id.lyt_service_more);
		serviceMore.setVisibility(View.GONE);
		
		mGREScore = getViewById(R.id.txt_GRE_score);
		mGMATScore = getViewById(R.id.txt_GMAT_score);
		mGPAScore = getViewById(R.id.txt_GPA_score);
		
		mGREScoreLayout = getViewById(R.id.lyt_GRE_seekbar);
		mGMATScoreLayout = getViewById(R.id.lyt_GMAT_seekbar);
		mGPAScoreLayout = getViewById(R.id.lyt_GPA_seekbar);

		mBtnNext = getViewById(R.id.btn_next_step);
		mBtnNext.setOnClickListener(this);
		// create RangeSeekBar for GRE as integer
		mGREScoreSeekBar = new RangeSeekBar<Integer>(0, 340, this);
		// The ids 1, 2 and 3 must match the case labels in onRangeSeekBarValuesChanged, which is
		// how one listener tells the three bars apart.
		mGREScoreSeekBar.setId(1);
		mGREScoreSeekBar.setSingle(true);
		mGREScoreSeekBar.setToggleColor(true);
		mGREScoreSeekBar.setNotifyWhileDragging(true);
		mGREScoreSeekBar.setOnRangeSeekBarChangeListener(this);
		mGREScoreLayout.addView(mGREScoreSeekBar);
		
		// create RangeSeekBar for GMAT as integer
		mGMATScoreSeekBar = new RangeSeekBar<Integer>(0, 800, this);
		mGMATScoreSeekBar.setId(2);
		mGMATScoreSeekBar.setSingle(true);
		mGMATScoreSeekBar.setToggleColor(true);
		mGMATScoreSeekBar.setNotifyWhileDragging(true);
		mGMATScoreSeekBar.setOnRangeSeekBarChangeListener(this);
		mGMATScoreLayout.addView(mGMATScoreSeekBar);
		
		// create RangeSeekBar for GPA as integer
		mGPAScoreSeekBar = new RangeSeekBar<Integer>(0, 40, this);
		// The GPA bar counts in tenths of a point because the bar only holds integers; 0..40
		// covers 0.0..4.0.
		mGPAScoreSeekBar.setId(3);
		mGPAScoreSeekBar.setSingle(true);
		mGPAScoreSeekBar.setToggleColor(true);
		mGPAScoreSeekBar.setNotifyWhileDragging(true);
		mGPAScoreSeekBar.setOnRangeSeekBarChangeListener(this);
		mGPAScoreLayout.addView(mGPAScoreSeekBar);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.btn_next_step://跳转至最适合我的学校结果页
			 // GRE and GMAT labels hold plain integers written by the seek bar callback, so they
			 // are parsed back to int for the next screen.
			 int mGreInt = Integer.parseInt(mGREScore.getText().toString());
			 int mGmatInt = Integer.parseInt(mGMATScore.getText().toString());
			 // GPA stays a string because its label holds a decimal form such as "3.5", produced
			 // by the division in the seek bar callback.
			 String mGpaInt = mGPAScore.getText().toString();
			 Bundle bd = new Bundle();
			 bd.putString("abroaddegree", mDegree);
			 bd.putStringArrayList("abroadcountry", mCountryList);
			 bd.putFloat("Ieltsscore", mIeltsScore);
			 bd.putInt("Tofelscore", mTofelScore);
			 bd.putInt("GREscore", mGreInt);
			 bd.putInt("GMATscore", mGmatInt);
			 bd.putString("GPAscore", mGpaInt);
			 openActivity(SelectSchoolMasterSchool.class,bd);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_masterscore);
		initView();
		
	}

	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
		// handle changed range values
		switch (bar.getId()) {
		case 1:
			mGREScore.setText(String.valueOf(minValue));
			break;
		case 2:
			mGMATScore.setText(String.valueOf(minValue));
			break;
		case 3:
			// Turns the tenths back into a GPA; for example a bar value of 35 gives 35 / 10.0f =
			// 3.5 and the label shows "3.5".
			mGPAScore.setText(String.valueOf(minValue/10.0f));
			break;

		default:
			break;
		}
	}
}
