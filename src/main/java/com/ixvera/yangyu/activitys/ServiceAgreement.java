/*
 * Static service agreement screen: it shows its layout, titles the back button "服务协议" and hides
 * the complete button.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class ServiceAgreement extends BaseActivity {
	@Override
	protected void initView() {
		TextView tvBack = getViewById(R.id.btn_back);
		Button btComplete = getViewById(R.id.btn_complete);

		// Nothing can be completed on this screen, so only the back button stays.
		btComplete.setVisibility(View.GONE);
		tvBack.setText("服务协议");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_agreement);
		
		initView();
	}
}
