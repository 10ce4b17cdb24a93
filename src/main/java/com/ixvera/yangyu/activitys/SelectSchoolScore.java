/*
 * English-score step: the user sets IELTS and TOEFL scores on two single-thumb seek bars, which
 * start at any scores passed in. The callback keeps the score fields and their labels in step.
 * With the "isEdit" extra, onClick returns just the two scores as the activity result. Otherwise
 * it forwards them with country and degree to the undergraduate or the postgraduate score screen.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.views.RangeSeekBar;

import java.util.ArrayList;

/**
 * @Description 选择成绩
 */
public class SelectSchoolScore extends BaseActivity implements View.OnClickListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
	
	private ImageView mImageView;
	private TextView mTipText;
	private TextView mViewIeltsText;
	private TextView mViewAlText;
	private View mView;
	
	private RangeSeekBar<Integer> mViewIeltsSeekBar;
	private RangeSeekBar<Integer> mViewAlSeekBar;
	
	private Button mBtNext;
	/**
	 * Edit mode flag from "isEdit"; it decides whether onClick returns a result or continues the
	 * flow.
	 */
	private boolean mIsCompile;
	private String mDegree;
	private ArrayList<String> mCountryList;
	/**
	 * These fields hold the current values and are what onClick sends; the seek bar callback
	 * overwrites them.
	 */
	private float mIeltsScore = 0.0f;
	private int mTofelScore = 0;
	
	@Override
	protected void initView() {
		Intent intent = this.getIntent();
		this.mIsCompile = intent.getBooleanExtra("isEdit", false);
		this.mIeltsScore  = intent.getFloatExtra("Ieltsscore", 0.0f);
		this.mTofelScore = intent.getIntExtra("Tofelscore", 0);
		this.mCountryList = intent.getStringArrayListExtra("abroadcountry");
		this.mDegree = intent.getStringExtra("abroaddegree");
		TextView tvBack = getViewById(R.id.btn_back);
		Button btnComplete = getViewById(R.id.btn_complete);

		tvBack.setText("最适合我的学校");
		btnComplete.setVisibility(View.GONE);	
		
		mImageView = getViewById(R.id.img_icon);
		mImageView.setImageResource(R.drawable.icon_score);
		
		mTipText = getViewById(R.id.txt_tips);
		mTipText.setText("您的英语成绩");
		
		mView = getViewById(R.id.lyt_service_more);
		mView.setVisibility(View.GONE);
		
		mViewIeltsText = getViewById(R.id.txt_IELTS_score);
		mViewAlText = getViewById(R.id.txt_TOEFL_score);
		
		mBtNext = getViewById(R.id.btn_next_step);
		// Edit mode hides the flow progress bar and relabels the button "确定".
		if (this.mIsCompile) {
			View viewById = getViewById(R.id.progressBar1);
			viewById.setVisibility(View.GONE);
			mBtNext.setText("确定");
		}
		mBtNext.setOnClickListener(this);
		
		ViewGroup v = getViewById(R.id.lyt_IELTS_seekbar);
		// The IELTS bar holds integers 0..18 that map to 0.0..9.0; a passed-in 6.5 becomes step
		// 13.
		mViewIeltsSeekBar = new RangeSeekBar<Integer>(0, 18, this);
		mViewIeltsSeekBar.setId(2);
		mViewIeltsSeekBar.setSingle(true);
		mViewIeltsSeekBar.setToggleColor(true);
		mViewIeltsSeekBar.setNotifyWhileDragging(true);
		// one seek bar step is half an IELTS point
		mViewIeltsSeekBar.setSelectedMinValue((int) (mIeltsScore * 2));
		mViewIeltsSeekBar.setOnRangeSeekBarChangeListener(this);
		v.addView(mViewIeltsSeekBar);
		
		ViewGroup v2 = getViewById(R.id.lyt_TOEFL_seekbar);
		mViewAlSeekBar = new RangeSeekBar<Integer>(0, 120, this);
		mViewAlSeekBar.setId(3);
		mViewAlSeekBar.setSingle(true);
		mViewAlSeekBar.setToggleColor(true);
		mViewAlSeekBar.setNotifyWhileDragging(true);
		// Both presets are applied before the listeners are attached, so they raise no callback;
		// the labels are therefore filled directly below.
		mViewAlSeekBar.setSelectedMinValue(mTofelScore);
		mViewAlSeekBar.setOnRangeSeekBarChangeListener(this);
		v2.addView(mViewAlSeekBar);
		
		mViewIeltsText.setText(String.valueOf(mIeltsScore));
		mViewAlText.setText(String.valueOf(mTofelScore));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			Bundle bd = new Bundle();
			// Edit mode returns only the two scores and ignores country and degree.
			if (this.mIsCompile) {
				bd.putFloat("Ieltsscore", mIeltsScore);
				bd.putInt("Tofelscore", mTofelScore);
				
				setResult(RESULT_OK, new Intent().putExtras(bd));
				finish();
				return;
			}
			bd.putStringArrayList("abroadcountry", mCountryList);
			bd.putString("abroaddegree", mDegree);
			bd.putFloat("Ieltsscore", mIeltsScore);
			bd.putInt("Tofelscore", mTofelScore);
			// Only the exact string "本科" goes to the bachelor screen; any other degree goes to
			// SelectSchoolMasterScore.
			if (mDegree.equals("本科")) {//本科跳转至学士成绩页面

				openActivity(SelectSchoolBachelor.class,bd);
			}else {//硕士 ，博士成绩页面
				openActivity(SelectSchoolMasterScore.class,bd);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_score);
		initView();
	}

	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
		// handle changed range values
		switch (bar.getId()) {
		case 2:
			// Step back to half points: for example step 13 gives 13 * 0.5 = 6.5.
			mIeltsScore = minValue * 0.5f;
			mViewIeltsText.setText(String.valueOf(mIeltsScore));
			break;
		case 3:
			mTofelScore = minValue;
			mViewAlText.setText(String.valueOf(minValue));
			break;
		default:
			break;
		}
		
	}
	
}
