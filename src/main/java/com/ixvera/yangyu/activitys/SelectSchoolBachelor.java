/*
 * Collects a bachelor applicant's exam scores and forwards them, with the answers carried in the
 * intent (countries, degree, IELTS, TOEFL), to SelectSchoolMoney. Five seek bars are built in code
 * and added to layouts, and each drag rewrites its score text view. The text views are the only
 * store of the chosen scores. The next-step click reads them back, parses three of them as
 * integers and bundles everything under the same keys this screen reads.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.views.RangeSeekBar;
import com.ixvera.yangyu.views.RangeSeekBar.OnRangeSeekBarChangeListener;

import java.util.ArrayList;

public class SelectSchoolBachelor extends BaseActivity implements OnClickListener,
		OnRangeSeekBarChangeListener<Integer> {
	private TextView gaokaoScoreView, satScoreView, alevelScoreView, ibScoreView, gpaScoreView;
	private LinearLayout gaokaoLayout, satLayout, alevelLayout, ibLayout, gpaLayout;
	private RangeSeekBar<Integer> gaokaoSeekBar, satSeekBar, alevelSeekBar, ibSeekBar, gpaSeekBar;
	private Button nextStepButton;

	/**
	 * Carried through from the incoming intent unchanged so the next screen receives every earlier
	 * answer.
	 */
	private ArrayList<String> abroadCountries;
	private String abroadDegree;
	private float ieltsScore;
	private int tofelScore;

	@Override
	protected void initView() {
		// Missing numeric extras default to 0; missing string or list extras stay null and are
		// forwarded as null.
		ieltsScore = getIntent().getFloatExtra("Ieltsscore", 0);
		tofelScore = getIntent().getIntExtra("Tofelscore", 0);
		abroadCountries = getIntent().getStringArrayListExtra("abroadcountry");
		abroadDegree = getIntent().getStringExtra("abroaddegree");

		// The view with the back id doubles as the title text on this screen.
		TextView title = (TextView) getViewById(R.id.btn_back);
		Button completeButton = (Button) getViewById(R.id.btn_complete);
		title.setText("最适合我的学校");
		completeButton.setVisibility(View.GONE);
		ImageView iconImageView = (ImageView) getViewById(R.id.img_icon);
		iconImageView.setImageResource(R.drawable.icon_bachelor);
		TextView tipsTextView = (TextView) getViewById(R.id.txt_tips);
		tipsTextView.setText("申请本科成绩信息");
		getViewById(R.id.lyt_service_more).setVisibility(View.GONE);

		gaokaoScoreView = (TextView) getViewById(R.id.txt_gaokao_score);
		satScoreView = (TextView) getViewById(R.id.txt_SAT_score);
		alevelScoreView = (TextView) getViewById(R.id.txt_Alevel_score);
		ibScoreView = (TextView) getViewById(R.id.txt_IB_score);
		gpaScoreView = (TextView) getViewById(R.id.txt_GPA_score);

		gaokaoLayout = (LinearLayout) getViewById(R.id.lyt_gaokao_score);
		satLayout = (LinearLayout) getViewById(R.id.lyt_SAT_score);
		alevelLayout = (LinearLayout) getViewById(R.id.lyt_Alevel_score);
		ibLayout = (LinearLayout) getViewById(R.id.lyt_IB_score);
		gpaLayout = (LinearLayout) getViewById(R.id.lyt_GPA_score);

		nextStepButton = (Button) getViewById(R.id.btn_next_step);
		nextStepButton.setOnClickListener(this);

		// the ids 1-5 tell the seek bars apart in onRangeSeekBarValuesChanged
		gaokaoSeekBar = new RangeSeekBar<Integer>(0, 750, this);
		gaokaoSeekBar.setId(1);
		gaokaoSeekBar.setSingle(true);
		gaokaoSeekBar.setToggleColor(true);
		gaokaoSeekBar.setNotifyWhileDragging(true);
		gaokaoSeekBar.setOnRangeSeekBarChangeListener(this);
		gaokaoLayout.addView(gaokaoSeekBar);

		// Positions 0 to 240 are multiplied by 10 in the listener, so the shown SAT score runs
		// from 0 to 2400.
		satSeekBar = new RangeSeekBar<Integer>(0, 240, this);
		satSeekBar.setId(2);
		satSeekBar.setSingle(true);
		satSeekBar.setToggleColor(true);
		satSeekBar.setNotifyWhileDragging(true);
		satSeekBar.setOnRangeSeekBarChangeListener(this);
		satLayout.addView(satSeekBar);

		// Eight positions, 0 to 7, each shown as a grade string by the listener rather than as a
		// number.
		alevelSeekBar = new RangeSeekBar<Integer>(0, 7, this);
		alevelSeekBar.setId(3);
		alevelSeekBar.setSingle(true);
		alevelSeekBar.setToggleColor(true);
		alevelSeekBar.setNotifyWhileDragging(true);
		alevelSeekBar.setOnRangeSeekBarChangeListener(this);
		alevelLayout.addView(alevelSeekBar);

		ibSeekBar = new RangeSeekBar<Integer>(0, 45, this);
		ibSeekBar.setId(4);
		ibSeekBar.setSingle(true);
		ibSeekBar.setToggleColor(true);
		ibSeekBar.setNotifyWhileDragging(true);
		ibSeekBar.setOnRangeSeekBarChangeListener(this);
		ibLayout.addView(ibSeekBar);

		// Positions 0 to 40 are divided by 10 in the listener, giving a GPA from 0.0 to 4.0.
		gpaSeekBar = new RangeSeekBar<Integer>(0, 40, this);
		gpaSeekBar.setId(5);
		gpaSeekBar.setSingle(true);
		gpaSeekBar.setToggleColor(true);
		gpaSeekBar.setNotifyWhileDragging(true);
		gpaSeekBar.setOnRangeSeekBarChangeListener(this);
		gpaLayout.addView(gpaSeekBar);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			// Values come from the text views, not the seek bars, so the gaokao, SAT and IB views
			// must hold integer text by now; SAT is already scaled, e.g. position 150 was shown
			// and sent as 1500.
			int gaokao = Integer.parseInt(gaokaoScoreView.getText().toString());
			int SAT = Integer.parseInt(satScoreView.getText().toString());
			// A-level and GPA are sent as their displayed strings, such as "ABB" or "3.5".
			String alevel = alevelScoreView.getText().toString();
			int IB = Integer.parseInt(ibScoreView.getText().toString());
			String GPA = gpaScoreView.getText().toString();

			Bundle bundle = new Bundle();
			bundle.putString("abroaddegree", abroadDegree);
			bundle.putStringArrayList("abroadcountry", abroadCountries);
			bundle.putFloat("Ieltsscore", ieltsScore);
			bundle.putInt("Tofelscore", tofelScore);
			bundle.putInt("gaokaoscore", gaokao);
			bundle.putInt("SATscore", SAT);
			bundle.putInt("IBscore", IB);
			bundle.putString("alevelscore", alevel);
			bundle.putString("GPAscore", GPA);
			openActivity(SelectSchoolMoney.class, bundle);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView looks up views in this layout, so the layout must be set before it runs.
		setContentView(R.layout.activity_bachelormsg);

		initView();
	}

	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
		switch (bar.getId()) {
		case 1:
			gaokaoScoreView.setText(String.valueOf(minValue));
			break;
		case 2:
			// SAT scores move in steps of 10
			satScoreView.setText(String.valueOf(minValue * 10));
			break;
		case 3:
			// each step maps to an A-level grade combination
			String value = "";
			switch (minValue) {
			case 0:
				value += "CCC";
				break;
			case 1:
				value += "BCC";
				break;
			case 2:
				value += "BBC";
				break;
			case 3:
				value += "BBB";
				break;
			case 4:
				value += "ABB";
				break;
			case 5:
				value += "AAB";
				break;
			case 6:
				value += "AAA";
				break;
			case 7:
				value += "A*A*A";
				break;
			default:
				break;
			}
			alevelScoreView.setText(String.valueOf(value));
			break;
		case 4:
			ibScoreView.setText(String.valueOf(minValue));
			break;
		// Example: position 35 gives 35 / 10f = 3.5 and the text "3.5"; position 40 gives "4.0".
		case 5:
			// GPA is shown with one decimal place
			gpaScoreView.setText(String.valueOf(minValue / 10f));
			break;

		default:
			break;
		}
	}

}
