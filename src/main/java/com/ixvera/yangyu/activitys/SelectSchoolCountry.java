/*
 * Lets the user tick one or more study destinations, then either sends the list on to
 * SelectSchoolDegree or, in edit mode, returns it to the caller as a result. A country list passed
 * in the intent pre-ticks the matching boxes. On next step the same field is rebuilt from the
 * boxes in a fixed order. A second view opens ServiceDetail with a display-only flag.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvera.yangyu.R;

import java.util.ArrayList;

public class SelectSchoolCountry extends BaseActivity implements OnClickListener {
	private Button nextStepButton;
	private TextView tipsView, serviceMoreView;
	private CheckBox usaCheckBox, ukCheckBox, canadaCheckBox, australiaCheckBox, hongkongCheckBox,
			singaporeCheckBox;
	private boolean editMode;
	/**
	 * Holds the incoming list at start and is refilled in place on each next-step click; null when
	 * the intent carried no list.
	 */
	private ArrayList<String> abroadCountries;

	@Override
	protected void initView() {
		editMode = getIntent().getBooleanExtra("isEdit", false);
		abroadCountries = getIntent().getStringArrayListExtra("abroadcountry");
		TextView title = (TextView) getViewById(R.id.btn_back);
		Button completeButton = (Button) getViewById(R.id.btn_complete);
		title.setText("最适合我的国家");
		completeButton.setVisibility(View.GONE);
		serviceMoreView = (TextView) getViewById(R.id.txt_service_more);
		tipsView = (TextView) getViewById(R.id.txt_tips);
		tipsView.setText("首先，请选择您希望的\n留学国家");
		nextStepButton = (Button) getViewById(R.id.btn_next_step);
		usaCheckBox = (CheckBox) getViewById(R.id.cb_USA);
		ukCheckBox = (CheckBox) getViewById(R.id.cb_UK);
		canadaCheckBox = (CheckBox) getViewById(R.id.cb_Canada);
		australiaCheckBox = (CheckBox) getViewById(R.id.cb_Australia);
		hongkongCheckBox = (CheckBox) getViewById(R.id.cb_Hongkong);
		singaporeCheckBox = (CheckBox) getViewById(R.id.cb_Singapore);

		// Unknown names are ignored. The Australia box accepts either of two spellings, but the
		// rebuilt list always uses the second, so input with the first comes back changed.
		if (abroadCountries != null) {
			for (int i = 0; i < abroadCountries.size(); i++) {
				if (TextUtils.equals(abroadCountries.get(i), "美国")) {
					usaCheckBox.setChecked(true);
				} else if (TextUtils.equals(abroadCountries.get(i), "英国")) {
					ukCheckBox.setChecked(true);
				} else if (TextUtils.equals(abroadCountries.get(i), "加拿大")) {
					canadaCheckBox.setChecked(true);
				} else if (TextUtils.equals(abroadCountries.get(i), "澳洲")
						|| TextUtils.equals(abroadCountries.get(i), "澳大利亚")) {
					australiaCheckBox.setChecked(true);
				} else if (TextUtils.equals(abroadCountries.get(i), "新加坡")) {
					singaporeCheckBox.setChecked(true);
				} else if (TextUtils.equals(abroadCountries.get(i), "中国香港")) {
					hongkongCheckBox.setChecked(true);
				}
			}
		}

		// Edit mode only relabels the button here; the click handler decides whether to return a
		// result or move on.
		if (editMode)
			nextStepButton.setText("完成");

		nextStepButton.setOnClickListener(this);
		serviceMoreView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_next_step:
			// Clearing and refilling drops any country that is no longer ticked, and the order of
			// the checks below fixes the order of the result.
			if (abroadCountries != null) {
				abroadCountries.clear();
			} else {
				abroadCountries = new ArrayList<String>();
			}
			if (usaCheckBox.isChecked()) {
				abroadCountries.add("美国");
			}
			if (ukCheckBox.isChecked()) {
				abroadCountries.add("英国");
			}
			if (canadaCheckBox.isChecked()) {
				abroadCountries.add("加拿大");
			}
			if (australiaCheckBox.isChecked()) {
				abroadCountries.add("澳大利亚");
			}
			if (singaporeCheckBox.isChecked()) {
				abroadCountries.add("新加坡");
			}
			if (hongkongCheckBox.isChecked()) {
				abroadCountries.add("中国香港");
			}
			// With nothing ticked, a toast is shown and nothing is sent or opened.
			if (abroadCountries.size() == 0) {
				showToast("您还没有选择留学地噢");
				break;
			}
			bundle.putStringArrayList("abroadcountry", abroadCountries);
			// In edit mode only the country list goes back; the caller keeps its other answers.
			if (editMode) {
				setResult(RESULT_OK, new Intent().putExtras(bundle));
				finish();
			} else {
				openActivity(SelectSchoolDegree.class, bundle);
			}
			break;

		case R.id.txt_service_more:
			bundle.putBoolean("onlyshow", true);
			openActivity(ServiceDetail.class, bundle);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView because initView looks up its views in it.
		setContentView(R.layout.activity_select_country);

		initView();
	}
}
