/*
 * Last input step of the school-match flow: the user picks a desired school ranking range on a
 * two-thumb seek bar spanning 1 to 500. All earlier scores and preferences arrive as intent extras
 * and are forwarded unchanged. The seek bar callback writes the start and end of the range into
 * two labels. onClick copies both labels as strings, opens SchoolMatch and finishes this screen.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.views.RangeSeekBar;

import java.util.ArrayList;

/**
 * @Description 填写学校排名信息
 */
public class SelectSchoolRank extends BaseActivity implements View.OnClickListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
	private Button mNextSetp;
	private LinearLayout mLayout; 
	private TextView mRankingBegin;
	private TextView mRankingEnd;
	private TextView mTips;
	private TextView mServieMore;
	private RangeSeekBar<Integer> mRankingSeekBar;
	private String mDegree;
	private ArrayList<String> mCountryList;
	private float mIeltsScore = 0.0f;
	private int mTofelScore = 0;
	
	/**
	 * Numeric budget code from SelectSchoolMoney, forwarded as is; 0 when absent.
	 */
	private int abroadmoney;
	private int mGaoKaoScore;
	private int mSatScore;
	private int mIbScore;
	private String mAlevelScore;
	private String mGpaScore;
	private int mGreScore;
	private int mGmatScore;
	private String mSchoolName;
	private boolean mIsPrize;
	private boolean mIsPaper;
	private View mServiceMoreLayout;

	@Override
	protected void initView() {
		Intent intent = this.getIntent();
		this.mCountryList = intent.getStringArrayListExtra("abroadcountry");
		this.mDegree  = intent.getStringExtra("abroaddegree");
		this.mIeltsScore  = intent.getFloatExtra("Ieltsscore", 0.0f);
		this.mTofelScore = intent.getIntExtra("Tofelscore", 0);
		//本科*******
		this.mGaoKaoScore = intent.getIntExtra("gaokaoscore", 0);
		this.mSatScore = intent.getIntExtra("SATscore", 0);
		this.mIbScore = intent.getIntExtra("IBscore", 0);
		this.mAlevelScore = intent.getStringExtra("alevelscore");
		//本科*******
		//研究生*******
		this.mGpaScore = intent.getStringExtra("GPAscore");
		this.mGreScore = intent.getIntExtra("GREscore", 0);
		this.mGmatScore = intent.getIntExtra("GMATscore", 0);
		this.mSchoolName = intent.getStringExtra("school");
		this.mIsPrize = intent.getBooleanExtra("prize",false);
		this.mIsPaper = intent.getBooleanExtra("paper",false);
		
		// The int form of "abroadmoney" is read here, matching what SelectSchoolMoney puts in its
		// bundle.
		this.abroadmoney = intent.getIntExtra("abroadmoney", 0);
		
		
		TextView tvBack = getViewById(R.id.btn_back);
		Button btnComplete = getViewById(R.id.btn_complete);
		
		tvBack.setText("最适合我的学校");
		btnComplete.setVisibility(View.GONE);
		mServiceMoreLayout = getViewById(R.id.lyt_service_more);
		mServiceMoreLayout.setVisibility(View.GONE);
		
		mServieMore = getViewById(R.id.txt_service_more);
		// INVISIBLE hides the text while it still takes up layout space, unlike the GONE used for
		// the layout above.
		mServieMore.setVisibility(View.INVISIBLE);
		
		mTips = getViewById(R.id.txt_tips);
		mTips.setText("请选择您期望的学校排名");
		
		mNextSetp = getViewById(R.id.btn_next_step);
		mNextSetp.setText("开始匹配");
		mNextSetp.setOnClickListener(this);
		
		mLayout = getViewById(R.id.lyt_rank);
		mRankingBegin = getViewById(R.id.txt_rank_start);
		mRankingEnd = getViewById(R.id.txt_rank_end);
		
		// Ranks run from 1 to 500, and the top value 500 is treated as open-ended in the callback.
		mRankingSeekBar = new RangeSeekBar<Integer>(1, 500, this);
		mRankingSeekBar.setId(1);
		// Two thumbs, so the callback's minValue and maxValue give the start and end of the range.
		mRankingSeekBar.setSingle(false);
		mRankingSeekBar.setNotifyWhileDragging(true);
		mRankingSeekBar.setOnRangeSeekBarChangeListener(this);
		mLayout.addView(mRankingSeekBar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			// Records the analytics event "a_34" each time matching is started.
			umengEvent("a_34");
			Bundle bd = new Bundle();
			bd.putString("abroaddegree", mDegree);
			bd.putStringArrayList("abroadcountry", mCountryList);
			bd.putFloat("Ieltsscore", mIeltsScore);
			bd.putInt("Tofelscore", mTofelScore);
			
			bd.putInt("GREscore", mGreScore);
			bd.putInt("GMATscore", mGmatScore);
			bd.putString("school", mSchoolName);
			bd.putBoolean("prize", mIsPrize);
			bd.putBoolean("paper", mIsPaper);
			
			bd.putInt("gaokaoscore", mGaoKaoScore);
			bd.putInt("SATscore", mSatScore);
			bd.putInt("IBscore", mIbScore);
			bd.putString("alevelscore", mAlevelScore);
			bd.putString("GPAscore", mGpaScore);
			 
			bd.putInt("abroadmoney", abroadmoney);
			// The bounds are sent as label text, so "erend" may be "500以后" rather than a number.
			bd.putString("erbegin", mRankingBegin.getText().toString());
			bd.putString("erend", mRankingEnd.getText().toString());
			openActivity(SchoolMatch.class,bd);
			// Finishing here removes this screen from the back stack, so backing out of
			// SchoolMatch does not return to it.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolrank);
		initView();
	}

	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
		// handle changed range values
		switch (bar.getId()) {
		case 1:
			mRankingBegin.setText(String.valueOf(minValue));
			// maxValue is unboxed for the comparison; for example thumbs at 10 and 500 give "10"
			// and "500以后", while 10 and 200 give "10" and "200".
			if (maxValue == 500) {
				mRankingEnd.setText("500以后");
			}else {
			mRankingEnd.setText(String.valueOf(maxValue));
			}
			break;
		default:
			break;
		}
	}
}
