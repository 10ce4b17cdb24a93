/*
 * Shows the tuition and living-cost details of the Classes object passed in the "classes" extra.
 * Each detail has its own section, and that section is hidden when its text is empty.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.Classes;
import com.ixvera.yangyu.util.StringUtils;

public class FeeDetail extends BaseActivity {
	@Override
	protected void initView() {
		TextView titleView = (TextView) getViewById(R.id.btn_back);
		Button button_right = (Button) getViewById(R.id.btn_complete);
		titleView.setText("费用详情");
		button_right.setVisibility(View.GONE);
		View ll_feeDetail1 = getViewById(R.id.ll_feeDetail1);
		TextView tv_feeDetail1 = (TextView) getViewById(R.id.tv_feeDetail1);
		View ll_feeDetail2 = getViewById(R.id.ll_feeDetail2);
		TextView tv_feeDetail2 = (TextView) getViewById(R.id.tv_feeDetail2);
		// The launching intent must carry a Classes under "classes", because its getters are
		// called right away with no null check.
		Classes classes = (Classes) getIntent().getSerializableExtra("classes");
		if (StringUtils.isEmpty(classes.getTuitionFeeDetail())) {
			ll_feeDetail1.setVisibility(View.GONE);
		} else {
			// The two trailing newlines leave blank space under the text inside its section.
			tv_feeDetail1.setText(classes.getTuitionFeeDetail() + "\n\n");
		}
		if (StringUtils.isEmpty(classes.getLivingExpensesDetail())) {
			ll_feeDetail2.setVisibility(View.GONE);
		} else {
			tv_feeDetail2.setText(classes.getLivingExpensesDetail() + "\n\n");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedetail);
		initView();
	}
}
