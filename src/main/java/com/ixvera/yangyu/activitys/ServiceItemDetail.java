/*
 * Pages through the details of one service in a ViewPager with a circle indicator. The "serviceId"
 * and "isPayIn" extras pick the content and are passed straight to ServiceItemDetailAdapter.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ServiceItemDetailAdapter;
import com.ixvera.yangyu.views.CirclePageIndicator;

public class ServiceItemDetail extends BaseActivity {

	private int serviceId;
	private boolean isPayIn;

	private ViewPager viewPager;
	
	@Override
	protected void initView() {
		isPayIn = this.getIntent().getBooleanExtra("isPayIn", false);
		// -1 marks a missing extra; any id other than 1, including -1, gets the second title.
		serviceId = this.getIntent().getIntExtra("serviceId", -1);
		
		TextView backText = (TextView) getViewById(R.id.btn_back);
		Button complete = (Button) getViewById(R.id.btn_complete);
		if(serviceId == 1){
			backText.setText("择校服务");
		}else{
			backText.setText("文书服务");
		}
		complete.setVisibility(View.GONE);
		viewPager = (ViewPager) getViewById(R.id.viewPager);
		// The adapter gets the same id and flag read above, so the title and pages always describe
		// the same service.
		ServiceItemDetailAdapter adapterPager = new ServiceItemDetailAdapter(this,serviceId,isPayIn);
		viewPager.setAdapter(adapterPager);
		
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceitemdetail);

		initView();
	}
}
