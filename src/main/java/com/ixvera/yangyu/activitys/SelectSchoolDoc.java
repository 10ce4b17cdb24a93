/*
 * Edits whether a personal statement and a recommendation are ready and returns both answers to
 * the caller. A boolean array from the intent sets the starting radio buttons. The next-step click
 * overwrites that array from the yes buttons and sends it back as the result before finishing.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class SelectSchoolDoc extends BaseActivity implements OnClickListener {
	private RadioButton personalStateYesButton, recommendationYesButton, personalStateNoButton,
			recommendationNoButton;
	private Button nextStepButton;

	// [0]: personal statement ready, [1]: recommendation ready
	private boolean[] documentFlags;

	@Override
	protected void initView() {
		// The caller must pass an array of at least two elements, indexed as described above.
		documentFlags = getIntent().getBooleanArrayExtra("abroaddoc");

		TextView title = (TextView) getViewById(R.id.btn_back);
		Button completeButton = (Button) getViewById(R.id.btn_complete);
		title.setText("文书准备");
		completeButton.setVisibility(View.GONE);
		ImageView iconImageView = (ImageView) getViewById(R.id.img_icon);
		iconImageView.setImageResource(R.drawable.icon_doc);
		TextView tipsTextView = (TextView) getViewById(R.id.txt_tips);
		tipsTextView.setText("您的文书准备");
		getViewById(R.id.lyt_service_more).setVisibility(View.GONE);

		personalStateYesButton = (RadioButton) getViewById(R.id.rb_personal_state_true);
		personalStateNoButton = (RadioButton) getViewById(R.id.rb_personal_state_false);
		recommendationYesButton = (RadioButton) getViewById(R.id.rb_recommendation_true);
		recommendationNoButton = (RadioButton) getViewById(R.id.rb_recommendation_false);

		// One button of each pair is always checked, so a false flag shows the no answer.
		if (documentFlags[0])
			personalStateYesButton.setChecked(true);
		else
			personalStateNoButton.setChecked(true);

		if (documentFlags[1])
			recommendationYesButton.setChecked(true);
		else
			recommendationNoButton.setChecked(true);

		nextStepButton = (Button) getViewById(R.id.btn_next_step);
		nextStepButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			// Only the yes buttons are read; any other state is stored as false.
			if (personalStateYesButton.isChecked())
				documentFlags[0] = true;
			else
				documentFlags[0] = false;

			if (recommendationYesButton.isChecked())
				documentFlags[1] = true;
			else
				documentFlags[1] = false;
			// The array read in initView is updated in place and returned under the same key it
			// arrived with.
			setResult(RESULT_OK, new Intent().putExtra("abroaddoc", documentFlags));
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_doc);

		initView();
	}

}
