package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.NewbiePagerAdapter;
import com.ixvera.yangyu.views.viewpager.ViewPager;

/**
 * Shows the newbie guide in a ViewPager backed by a NewbiePagerAdapter that receives this
 * activity. Its public methods open ServiceItemDetail with service id 1 or 2, or step to the next
 * page.
 */
public class NewbieGuide extends BaseActivity {
	private ViewPager guidePager;
	
	public void gotoSelectSchool(){
		Bundle bundle = new Bundle();
		bundle.putInt("serviceId", 1);
		openActivity(ServiceItemDetail.class, bundle);
	}
	public void gotoDocService(){
		Bundle bundle = new Bundle();
		bundle.putInt("serviceId", 2);
		openActivity(ServiceItemDetail.class, bundle);
	}
	/**
	 * Moves one page forward with smooth scrolling only while index is below 7: from index 6 it
	 * goes to 7, and from 7 onward nothing happens.
	 */
	public void nextPager(int index){
		if(index < 7){
			guidePager.setCurrentItem(index + 1, true);
		}
	}
	@Override
	protected void initView() {
		TextView titleText = (TextView) getViewById(R.id.btn_back);
		Button completeButton = (Button) getViewById(R.id.btn_complete);		
		titleText.setText("留学新手指导");
		completeButton.setVisibility(View.GONE);
		guidePager = (ViewPager) getViewById(R.id.vp_newbieguide);
		guidePager.setAdapter(new NewbiePagerAdapter(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbieguide);
		initView();
	}
	

}
