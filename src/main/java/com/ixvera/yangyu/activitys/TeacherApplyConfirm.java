/*
 * Shows a fixed confirmation step of the advisor application and passes the chosen countries,
 * services and price on to EditInfo unchanged. initView reads the three extras. The next-step
 * click then repacks them with isEdit set to false. A missing price extra becomes 0.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;

import java.util.ArrayList;

public class TeacherApplyConfirm extends BaseActivity implements View.OnClickListener {

	private Button nextButton;

	private ArrayList<String> country, service;

	private int price;

	@Override
	protected void initView() {
		// The extras are kept in fields because onClick runs later and must pass the same values
		// on. Either list is null if the caller left it out, and null is then forwarded as is.
		country = getIntent().getStringArrayListExtra("country");
		service = getIntent().getStringArrayListExtra("service");
		price = getIntent().getIntExtra("price", 0);
		// The back-button view carries the page title, and the complete button is hidden on this
		// step.
		TextView titleTextView = (TextView) getViewById(R.id.btn_back);
		Button btn_complete = (Button) getViewById(R.id.btn_complete);
		titleTextView.setText("完善个人资料");
		btn_complete.setVisibility(View.GONE);

		ImageView img_icon = (ImageView) getViewById(R.id.img_icon);
		TextView txt_tips = (TextView) getViewById(R.id.txt_tips);
		View lyt_service_more = getViewById(R.id.lyt_service_more);
		img_icon.setImageResource(R.drawable.icon_apply_personal);
		txt_tips.setText("完善并验证您的\n个人信息");
		lyt_service_more.setVisibility(View.GONE);

		nextButton = (Button) getViewById(R.id.btn_next_step);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			Bundle bundle = new Bundle();
			bundle.putBoolean("isEdit", false);
			bundle.putStringArrayList("country", country);
			bundle.putStringArrayList("service", service);
			bundle.putInt("price", price);
			openActivity(EditInfo.class,bundle);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_confirm);
		initView();
	}
}
