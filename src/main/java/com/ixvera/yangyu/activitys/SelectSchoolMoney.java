/*
 * Lets the user pick a study budget from five radio buttons and works in two modes chosen by the
 * "isEdit" extra. In edit mode the chosen label string is returned to the caller as the activity
 * result. Otherwise every score and preference collected so far is read from the intent and passed
 * through together with a numeric budget code to SelectSchoolRank. onCheckedChanged keeps the
 * label and the code in step, and onClick refuses to continue until a label exists.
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
import com.ixvera.yangyu.app.AppManager;

import java.util.ArrayList;

/**
 * @Description 选择资金情况
 */
public class SelectSchoolMoney extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Display label of the chosen budget; stays null until a button is picked or a label arrives
	 * in the intent, and onClick uses null to mean nothing is chosen.
	 */
	private String mMoney;
	/**
	 * True when the screen was opened to edit a single value; it switches both the button setup
	 * and the onClick outcome.
	 */
	private boolean mIsCompile ;
	private RadioButton mMoney10;
	private RadioButton mMoney20;
	private RadioButton mMoney50;
	private RadioButton mMoney100;
	private RadioButton mMoney100more;
	private Button mBtNext;
	private RadioGroup mRgMoney;
	private ArrayList<String> mCountryList;
	private String mDegree;
	private float mIeltsScore;
	private int mTofelScore;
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
	/**
	 * Budget code sent forward in place of the label: negative values mean "within N 万", 100 means
	 * above 100 万, and 0 means no button was picked through the listener.
	 */
	private int abroadmoneys;

	@Override
	protected void initView() {
		Intent intent = this.getIntent();
		this.mIeltsScore = intent.getFloatExtra("Ieltsscore", 0.0f);
		this.mTofelScore  = intent.getIntExtra("Tofelscore", 0);
		this.mCountryList = intent.getStringArrayListExtra("abroadcountry");
		this.mDegree = intent.getStringExtra("abroaddegree");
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
		//研究生*******
		this.mIsCompile = intent.getBooleanExtra("isEdit", false);
		
		// A label passed in here preselects the matching button below.
		mMoney = intent.getStringExtra("abroadmoney");
		
		TextView tvBack = getViewById(R.id.btn_back);
		Button btnComplete = getViewById(R.id.btn_complete);
		tvBack.setText("留学金额");
		btnComplete.setVisibility(View.GONE);
		
		ImageView imgIcon = getViewById(R.id.img_icon);
		imgIcon.setImageResource(R.drawable.icon_money);
		
		TextView tvTips = getViewById(R.id.txt_tips);
		tvTips.setText("您准备的留学金额");
		
		View serviceMore = getViewById(R.id.lyt_service_more);
		serviceMore.setVisibility(View.GONE);
		
		mBtNext = getViewById(R.id.btn_next_step);
		// In normal flow the button reads "next"; in edit mode the flow progress bar is hidden
		// instead.
		if (!this.mIsCompile) {
			mBtNext.setText("下一步");
		}else {
			View viewById = getViewById(R.id.progressBar1);
			viewById.setVisibility(View.GONE);
		}
		
		mRgMoney = getViewById(R.id.rg_money);
		mMoney10 = getViewById(R.id.rb_money_10w);
		mMoney20 = getViewById(R.id.rb_money_20w);
		mMoney50 = getViewById(R.id.rb_money_50w);
		mMoney100 = getViewById(R.id.rb_money_100w);
		mMoney100more = getViewById(R.id.rb_money_100plus);	
		
		// Restores the selection by exact label match; a label that matches none of the five
		// leaves every button unchecked while mMoney stays non-null.
		if (mMoney != null) {
			if (TextUtils.equals(mMoney,"10万以内")) {
				mMoney10.setChecked(true);
			}else if (TextUtils.equals(mMoney,"20万以内" )) {
				mMoney20.setChecked(true);
			}else if (TextUtils.equals(mMoney,"50万以内" )) {
				mMoney50.setChecked(true);
			}else if (TextUtils.equals(mMoney,"100万以内" )) {
				mMoney100.setChecked(true);
			}else if (TextUtils.equals(mMoney,"100万以上")) {
				mMoney100more.setChecked(true);
			}
		}
		
		// The listener is attached only after the restore above, so a restored selection does not
		// set abroadmoneys; in edit mode only mMoney is returned, so the code is not needed there.
		mRgMoney.setOnCheckedChangeListener(this);
		mBtNext.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_money_10w:
			mMoney = "10万以内";
			// Sign marks the kind of cap: for example "50万以内" gives -50, while "100万以上" gives
			// +100.
			abroadmoneys =-10;
			break;
		case R.id.rb_money_20w:
			mMoney = "20万以内";
			abroadmoneys = -20;
			break;
		case R.id.rb_money_50w:
			mMoney = "50万以内";
			abroadmoneys = -50;
			break;
		case R.id.rb_money_100w:
			mMoney = "100万以内";
			abroadmoneys = -100;
			break;
		case R.id.rb_money_100plus:
			mMoney = "100万以上";
			abroadmoneys = 100;
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			// Null means no label was restored and no button has been checked yet.
			if (mMoney == null) {
				showToast("您还没有选择您准备的留学金额");
				return;
			}
			if (mIsCompile) {
				// Edit mode hands back only the label string under "abroadmoney" and skips the
				// rest of the flow.
				setResult(RESULT_OK, new Intent().putExtra("abroadmoney", mMoney));
				finish();
				return;
			}
			// Asks AppManager to finish any SchoolMatch screen first; SelectSchoolRank opens a
			// fresh SchoolMatch at the end of this path.
			AppManager.getAppManager().finishActivity(
					SchoolMatch.class);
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
			 
			 // The same "abroadmoney" key carries an int code here, whereas edit mode returns a
			 // string under it.
			 bd.putInt("abroadmoney", abroadmoneys);
			openActivity(SelectSchoolRank.class, bd);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_money);
		initView();
	}
}
