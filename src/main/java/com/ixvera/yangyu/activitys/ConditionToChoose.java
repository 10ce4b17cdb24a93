/*
 * Collects school filter conditions and opens Collected in mode 3 to show the schools that match
 * them. The inputs are a degree gallery, four RangeSeekBars (rank, IELTS, TOEFL, GPA) and
 * scholarship radio buttons. The bars move in integer steps, and onRangeSeekBarValuesChanged turns
 * each step into the value shown in a pair of TextViews. The search reads those TextViews rather
 * than the bars, so the two must stay in step. A school list that comes back with request code 100
 * is kept and returned from finish with result code 2000.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.DegreeAdapter;
import com.ixvera.yangyu.bean.SchoolInfo;
import com.ixvera.yangyu.views.NotifyingScrollView;
import com.ixvera.yangyu.views.QuickReturnType;
import com.ixvera.yangyu.views.RangeSeekBar;
import com.ixvera.yangyu.views.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import com.ixvera.yangyu.views.TxtAlpGallery;

import java.io.Serializable;
import java.util.List;

public class ConditionToChoose extends BaseActivity implements View.OnClickListener,RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
	
	private TxtAlpGallery degreeGallery;//学位选择
	
	private TextView rankStartText;// 排名
	private TextView rankEndText;// 排名
	private RangeSeekBar<Integer> rankSeekBar;
	
	private TextView ieltsMinText;// 雅思
	private TextView ieltsMaxText;// 雅思
	private RangeSeekBar<Integer> ieltsSeekBar;

	private TextView toeflMinText;// 托福
	private TextView toeflMaxText;// 托福
	private RangeSeekBar<Integer> toeflSeekBar;
	
	private TextView gpaMinText;// GPA
	private TextView gpaMaxText;// GPA
	private RangeSeekBar<Integer> gpaSeekBar;
	
	private RadioButton scholarshipYesButton;// 奖学金
	private RadioButton scholarshipNoButton;// 奖学金
	
	private Button advancedButton; // 高级筛选
	private LinearLayout advancedOptionLayout;// 高级筛选选项
	
	View searchButton;// 搜索
	NotifyingScrollView scrollView; // 滚动时显示或隐藏搜索按钮
	
	/**
	 * Declared as the request code for picking a profession; the shown code does not start any
	 * activity with it.
	 */
	public static final int REQUESTCODE_PROFESSION = 1; //专业
	
	private String countryId; // 国家
	/**
	 * Stays null until a result arrives, and returnResult sets a result only when it is non-null.
	 */
	private List<SchoolInfo> schools;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_condition_to_choose);
		initView();
	}

	@Override
	protected void initView() {
		TextView title = (TextView) getViewById(R.id.btn_back);
		Button butComplete = (Button) getViewById(R.id.btn_complete);
		butComplete.setText("重置");
		butComplete.setOnClickListener(this);
		title.setText(getIntent().getStringExtra("CountryName"));
		countryId = getIntent().getStringExtra("CountryId");
		rankStartText = (TextView) getViewById(R.id.txt_rank_start);
		rankEndText = (TextView) getViewById(R.id.txt_rank_end);
		ieltsMinText = (TextView) getViewById(R.id.txt_IELTS_min);
		ieltsMaxText = (TextView) getViewById(R.id.txt_IELTS_max);
		toeflMinText = (TextView) getViewById(R.id.txt_TOEFL_min);
		toeflMaxText = (TextView) getViewById(R.id.txt_TOEFL_max);
		gpaMinText = (TextView) getViewById(R.id.txt_GPA_min);
		gpaMaxText = (TextView) getViewById(R.id.txt_GPA_max);
		searchButton = getViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		
		// Each bar gets a distinct id from 1 to 4 because one listener serves all four and tells
		// them apart by getId.
		rankSeekBar = new RangeSeekBar<Integer>(1, 500, this);
		rankSeekBar.setId(1);
		rankSeekBar.setSingle(false);
		rankSeekBar.setNotifyWhileDragging(true);
		rankSeekBar.setOnRangeSeekBarChangeListener(this);
		// add RangeSeekBar to pre-defined layout
		ViewGroup layout = (ViewGroup) getViewById(R.id.lyt_rank_seekbar);
		layout.addView(rankSeekBar);

		
		// IELTS moves in half-band steps: 0..18 covers bands 0 to 9.0, so step 13 shows 6.5.
		ieltsSeekBar = new RangeSeekBar<Integer>(0, 18, this);
		ieltsSeekBar.setId(2);
		ieltsSeekBar.setSingle(false);
		ieltsSeekBar.setNotifyWhileDragging(true);
		ieltsSeekBar.setOnRangeSeekBarChangeListener(this);
		// add RangeSeekBar to pre-defined layout
		ViewGroup layout1 = (ViewGroup) getViewById(R.id.lyt_IELTS_seekbar);
		layout1.addView(ieltsSeekBar);
		
		toeflSeekBar = new RangeSeekBar<Integer>(0, 120, this);
		toeflSeekBar.setId(3);
		toeflSeekBar.setSingle(false);
		toeflSeekBar.setNotifyWhileDragging(true);
		toeflSeekBar.setOnRangeSeekBarChangeListener(this);
		// add RangeSeekBar to pre-defined layout
		ViewGroup layout2 = (ViewGroup) getViewById(R.id.lyt_TOEFL_seekbar);
		layout2.addView(toeflSeekBar);
		
		
		// GPA moves in tenths: 0..40 covers 0 to 4.0, so step 35 shows 3.5.
		gpaSeekBar = new RangeSeekBar<Integer>(0, 40, this);
		gpaSeekBar.setId(4);
		gpaSeekBar.setSingle(false);
		gpaSeekBar.setNotifyWhileDragging(true);
		gpaSeekBar.setOnRangeSeekBarChangeListener(this);
		// add RangeSeekBar to pre-defined layout
		ViewGroup layout3 = (ViewGroup) getViewById(R.id.lyt_GPA_seekbar);
		layout3.addView(gpaSeekBar);

		scholarshipYesButton = (RadioButton) getViewById(R.id.rb_true);
		scholarshipNoButton = (RadioButton) getViewById(R.id.rb_false);
		
		// These starting texts match the bars' full ranges, since the search reads the texts and
		// not the bars.
		ieltsMinText.setText(String.valueOf(0));
		ieltsMaxText.setText(String.valueOf(9.0));
		
		toeflMinText.setText(String.valueOf(0));
		toeflMaxText.setText(String.valueOf(120));
		
		gpaMinText.setText(String.valueOf(0));
		gpaMaxText.setText(String.valueOf(4.0));
		
		degreeGallery = (TxtAlpGallery) getViewById(R.id.gallery_degree);
		
		degreeGallery.setAdapter(new DegreeAdapter(this));

		scrollView = (NotifyingScrollView) getViewById(R.id.scrollView);
		// The search button is handed to a quick-return scroll listener as its footer view.
		scrollView.setOnScrollChangedListener(new SpeedyQuickReturnScrollViewOnScrollChangedListener(this, QuickReturnType.FOOTER, null, searchButton));
		scrollView.setOverScrollEnabled(false);
		// The button starts hidden and a runnable is posted on it with a 200 ms delay.
		searchButton.setVisibility(View.GONE);
		searchButton.postDelayed(new ConditionToChooseShowRunnable(this), 200);
		
		advancedButton = (Button)getViewById(R.id.btn_advancedChoose);
		advancedButton.setOnClickListener(this);
		advancedOptionLayout = (LinearLayout)getViewById(R.id.lyt_advanced_option);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		if (data != null && requestCode == 100) {
			// The list is stored and handed back only when this activity finishes.
			schools = (List<SchoolInfo>)data.getExtras().getSerializable("FavChanfed");
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		int degree;
		switch (v.getId()) {
		case R.id.btn_search://搜索
			bundle = new Bundle();
			bundle.putInt("which", 3);
			bundle.putString("countryId", countryId);//国家id
			// Gallery position 0 sends degree 2; any other position sends 3.
			degree = degreeGallery.getSelectedItemPosition() == 0 ? 2:3;
			bundle.putInt("degree",degree);
			bundle.putString("ranking_max",rankEndText.getText().toString());
			bundle.putString("ranking_min", rankStartText.getText().toString());
			// TOEFL, IELTS and GPA go out as "min-max" strings built from the shown texts, for
			// example "0-9.0" for IELTS.
			bundle.putString("toefl", toeflMinText.getText().toString()+"-"+toeflMaxText.getText().toString());
			bundle.putString("ielts", ieltsMinText.getText().toString()+"-"+ieltsMaxText.getText().toString());
			bundle.putString("gpa",gpaMinText.getText().toString()+"-"+gpaMaxText.getText().toString());
			// Scholarship is sent as 1 when "yes" is checked and 2 otherwise.
			bundle.putInt("scholarship",scholarshipYesButton.isChecked()?1:2);
			openActivity(Collected.class,bundle);
			break;

		case R.id.btn_advancedChoose://高级筛选
			// Both buttons are hidden while the advanced options open; a reset shows the advanced
			// button again.
			advancedButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			expandView(advancedOptionLayout);
			break;

		case R.id.btn_complete://重置
			resetConditions();
			break;
		}
	}

	private void resetConditions() {
		// Puts every bar back to its full range and rewrites each text to match, because setting
		// the bars here does not itself update the texts.
		degreeGallery.setSelection(0);
		rankSeekBar.setSelectedMinValue(1);
		rankSeekBar.setSelectedMaxValue(500);
		
		ieltsSeekBar.setSelectedMinValue(0);
		ieltsSeekBar.setSelectedMaxValue(18);

		toeflSeekBar.setSelectedMinValue(0);
		toeflSeekBar.setSelectedMaxValue(120);
		
		gpaSeekBar.setSelectedMinValue(0);
		gpaSeekBar.setSelectedMaxValue(40);
		
		rankStartText.setText(String.valueOf(1));
		// The top of the rank range is shown as "500以后" rather than the number, the same as when
		// the bar is dragged to 500.
		rankEndText.setText("500以后");
		advancedButton.setVisibility(View.VISIBLE);
		ieltsMinText.setText(String.valueOf(0));
		ieltsMaxText.setText(String.valueOf(9.0));

		toeflMinText.setText(String.valueOf(0));
		toeflMaxText.setText(String.valueOf(120));
		gpaMinText.setText(String.valueOf(0));
		gpaMaxText.setText(String.valueOf(4.0));
		scholarshipNoButton.setChecked(true);
		collapseView(advancedOptionLayout);	
	}

	/**
	 * 展开
	 * @param view
	 */
	private void expandView(View view){
		View parent = (View) view.getParent();
		// Measures at the parent's inner width with no height limit to get the full height of the
		// content.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
		view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = view.getMeasuredHeight();
		// The height is set to 0 before the view is shown, so the expand animation grows it from
		// nothing to the measured height over 500 ms.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);
		Animation animation = new ConditionToChooseExpandAnimation(this,view,height);
		animation.setDuration(500L);
		view.startAnimation(animation);
	}

	
	/**
	 * 收缩
	 * @param view
	 */
	private void collapseView(View view){
		// Uses the height from the last measure as the starting point of the collapse animation.
		int height = view.getMeasuredHeight();
		Animation animation = new ConditionToChooseCollapseAnimation(this,view,height);
		animation.setDuration(500L);
		view.startAnimation(animation);
	}

	@Override
	public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
			 Integer minValue,  Integer maxValue) {
		switch (bar.getId()) {
		case 1://排名
			rankStartText.setText(String.valueOf(minValue));
			// Reaching the bar's maximum of 500 shows "500以后", and that text is what the search
			// sends as ranking_max.
			if (maxValue == 500) {
				rankEndText.setText("500以后");
			}else{
				rankEndText.setText(String.valueOf(maxValue));
			}
			break;

		case 2://IELTS
			// Step 0 is shown as the integer "0" rather than "0.0"; every other step shows the
			// scaled float.
			if (minValue == 0) {
				ieltsMinText.setText(String.valueOf(0));
			}else{
				ieltsMinText.setText(String.valueOf(minValue * 0.5f));
			}
			ieltsMaxText.setText(String.valueOf(maxValue * 0.5f));
			break;
			
		case 3://toefl
			if (minValue == 0) {
				toeflMinText.setText(String.valueOf(0));
			}else{
				toeflMinText.setText(String.valueOf(minValue));
			}
			toeflMaxText.setText(String.valueOf(maxValue));
			break;
			
		case 4://GPA
			if (minValue == 0) {
				gpaMinText.setText(String.valueOf(0));
			}else{
				gpaMinText.setText(String.valueOf(minValue / 10.0f));
			}
			gpaMaxText.setText(String.valueOf(maxValue / 10.0f));
			break;
		}
	}

	@Override
	public void finish() {
		// The result is set before super.finish(), so the caller receives it.
		returnResult();
		super.finish();
		
	}

	private void returnResult() {
		if (schools != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("FavChanfed", (Serializable)schools);
			intent.putExtras(bundle);
			// Result code 2000 with the list under "FavChanfed" is set only when a list came back
			// from a child screen.
			setResult(2000, intent);
		}
	}
}
