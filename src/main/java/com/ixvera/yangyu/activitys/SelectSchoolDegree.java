/*
 * Lets the user pick one of two study programmes. A degree passed in the intent pre-selects a
 * radio button, and the group listener keeps the current choice in a field that the next-step
 * click checks and sends. In edit mode the choice is returned to the caller as a result. Otherwise
 * it is forwarded with the country list from the intent to SelectSchoolScore.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.ixvera.yangyu.R;

import java.util.ArrayList;

public class SelectSchoolDegree extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener {
	private Button nextStepButton;
	private ImageView iconView;
	private TextView tipsView;
	private View serviceMoreLayout;
	private RadioButton bachelorButton, masterButton;
	private RadioGroup degreeGroup;

	private boolean editMode;
	private ArrayList<String> abroadCountries;
	/**
	 * One of the two degree strings, or null until the intent or a radio change sets it; null
	 * blocks the next step.
	 */
	private String selectedDegree;

	@Override
	protected void initView() {
		editMode = getIntent().getBooleanExtra("isEdit", false);
		abroadCountries = getIntent().getStringArrayListExtra("abroadcountry");
		selectedDegree = getIntent().getStringExtra("abroaddegree");

		TextView title = (TextView) getViewById(R.id.btn_back);
		Button completeButton = (Button) getViewById(R.id.btn_complete);
		title.setText("最适合我的学校");
		completeButton.setVisibility(View.GONE);
		iconView = (ImageView) getViewById(R.id.img_icon);
		iconView.setImageResource(R.drawable.icon_glasses);
		tipsView = (TextView) getViewById(R.id.txt_tips);
		tipsView.setText("您希望申请的留学\n项目");
		serviceMoreLayout = getViewById(R.id.lyt_service_more);
		serviceMoreLayout.setVisibility(View.GONE);
		bachelorButton = (RadioButton) getViewById(R.id.rb_bachelor);
		masterButton = (RadioButton) getViewById(R.id.rb_master);

		// Any non-null value other than the bachelor string selects master.
		if (selectedDegree != null) {
			if (TextUtils.equals(selectedDegree, "本科")) {
				bachelorButton.setChecked(true);
			} else {
				masterButton.setChecked(true);
			}
		}

		nextStepButton = (Button) getViewById(R.id.btn_next_step);
		nextStepButton.setOnClickListener(this);

		// Edit mode also hides the progress bar, since the screen is reached outside the
		// step-by-step flow.
		if (editMode) {
			nextStepButton.setText("完成");
			getViewById(R.id.progressBar1).setVisibility(View.GONE);
		}

		// The listener is attached after the pre-selection, so checking a button above does not
		// call onCheckedChanged; selectedDegree already holds the intent value.
		degreeGroup = (RadioGroup) getViewById(R.id.rg_degrees);
		degreeGroup.setOnCheckedChangeListener(this);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids other than the two buttons leave the current value unchanged.
		switch (checkedId) {
		case R.id.rb_bachelor:
			selectedDegree = "本科";
			break;

		case R.id.rb_master:
			selectedDegree = "硕士";
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			if (selectedDegree == null) {
				showToast("您还没有选择留学项目噢");
				break;
			}
			Bundle bundle = new Bundle();
			bundle.putString("abroaddegree", selectedDegree);
			// Only the degree is returned in edit mode; the country list is added only when moving
			// forward.
			if (editMode) {
				setResult(RESULT_OK, new Intent().putExtras(bundle));
				finish();
			} else {
				bundle.putStringArrayList("abroadcountry", abroadCountries);
				openActivity(SelectSchoolScore.class, bundle);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_degree);

		initView();
	}

}
