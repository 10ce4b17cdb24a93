/*
 * Collects a graduate applicant's undergraduate school type and two check-box answers. It forwards
 * them, with every earlier answer from the intent, to SelectSchoolMoney. Incoming values are
 * copied into fields in initView and written back under the same keys on the next-step click. That
 * click also requires one of the two school radio buttons to be checked.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvera.yangyu.R;

import java.util.ArrayList;

public class SelectSchoolMasterSchool extends BaseActivity implements OnClickListener {
	private RadioButton school985Button, otherSchoolButton;
	private CheckBox prizeCheckBox, paperCheckBox;
	private Button nextStepButton;

	private ArrayList<String> abroadCountries;
	private String abroadDegree;
	private float ieltsScore;
	/**
	 * Missing numeric extras default to 0; gpaScore is read as a string extra and stays null if
	 * absent.
	 */
	private int tofelScore, greScore, gmatScore;
	private String gpaScore;

	@Override
	protected void initView() {
		ieltsScore = getIntent().getFloatExtra("Ieltsscore", 0);
		tofelScore = getIntent().getIntExtra("Tofelscore", 0);
		abroadCountries = getIntent().getStringArrayListExtra("abroadcountry");
		abroadDegree = getIntent().getStringExtra("abroaddegree");
		greScore = getIntent().getIntExtra("GREscore", 0);
		gmatScore = getIntent().getIntExtra("GMATscore", 0);
		gpaScore = getIntent().getStringExtra("GPAscore");

		TextView title = (TextView) getViewById(R.id.btn_back);
		Button completeButton = (Button) getViewById(R.id.btn_complete);
		title.setText("最适合我的学校");
		completeButton.setVisibility(View.GONE);
		ImageView iconImageView = (ImageView) getViewById(R.id.img_icon);
		iconImageView.setImageResource(R.drawable.icon_master);
		TextView tipsTextView = (TextView) getViewById(R.id.txt_tips);
		tipsTextView.setText("申请研究生学校信息");
		getViewById(R.id.lyt_service_more).setVisibility(View.GONE);

		school985Button = (RadioButton) getViewById(R.id.rb_985);
		otherSchoolButton = (RadioButton) getViewById(R.id.rb_other);
		prizeCheckBox = (CheckBox) getViewById(R.id.cb_prize);
		paperCheckBox = (CheckBox) getViewById(R.id.cb_paper);

		nextStepButton = (Button) getViewById(R.id.btn_next_step);
		nextStepButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			// If neither school button is checked, a toast is shown and nothing is sent.
			if (!(school985Button.isChecked() || otherSchoolButton.isChecked())) {
				showToast("您还没有选择您的学校");
				break;
			}
			// "1" for a 985 university, "0" otherwise
			String college = "";
			if (school985Button.isChecked())
				college += "1";
			else
				college += "0";

			boolean prize = prizeCheckBox.isChecked();
			// Both check boxes are sent as plain booleans, false when unticked.
			boolean paper = paperCheckBox.isChecked() ? true : false;

			Bundle bundle = new Bundle();
			// Keys mirror those read in initView, so the next screen finds the earlier answers
			// under unchanged names.
			bundle.putString("abroaddegree", abroadDegree);
			bundle.putStringArrayList("abroadcountry", abroadCountries);
			bundle.putFloat("Ieltsscore", ieltsScore);
			bundle.putInt("Tofelscore", tofelScore);
			bundle.putInt("GREscore", greScore);
			bundle.putInt("GMATscore", gmatScore);
			bundle.putString("GPAscore", gpaScore);
			bundle.putString("school", college);
			bundle.putBoolean("prize", prize);
			bundle.putBoolean("paper", paper);
			openActivity(SelectSchoolMoney.class, bundle);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initView, which finds every view it uses in this layout.
		setContentView(R.layout.activity_masterschool);

		initView();
	}

}
