/*
 * Shows the privacy statement screen, setting the header's back text to its title and hiding the
 * complete button; onCreate sets the layout before initView looks up those views.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class PrivacyPolicy extends BaseActivity {
	
	@Override
	protected void initView() {
		TextView backBtn = (TextView) getViewById(R.id.btn_back);
		Button completeBtn = (Button) getViewById(R.id.btn_complete);
		completeBtn.setVisibility(View.GONE);
		backBtn.setText("隐私权保护声明");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacypolicy);
		initView();
	}

}
