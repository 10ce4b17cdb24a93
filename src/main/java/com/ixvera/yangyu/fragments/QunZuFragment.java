package com.ixvera.yangyu.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.HomeActivity;
import com.ixvera.yangyu.adapter.QunZuPagerAdapter;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.views.PagerSlidingTabStrip;

/**
 * 群组
 * 
 */
public class QunZuFragment extends BaseFragment implements View.OnClickListener{
	private PagerSlidingTabStrip tabStrip;
	private QunZuPagerAdapter pagerAdapter;

	@Override
	protected void initView() {
		super.initView();
		tabStrip=(PagerSlidingTabStrip) getViewById(R.id.PagerSlidingTabStrip);
		
		ViewPager viewPager=(ViewPager) getViewById(R.id.viewpager);
		pagerAdapter=new QunZuPagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), 0);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		
		getViewById(R.id.btn_menu).setOnClickListener(this);
		
		int dongTaiMsgCount=PreferenceUtils.getPrefInt(getActivity(), "dongTaiMsgCount", 0);
		pagerAdapter.setNewMegCount();
		tabStrip.notifyMsgCount(dongTaiMsgCount);
	}
	
	public void newMegReceived(int count){
		if(pagerAdapter!=null && tabStrip!=null){
			pagerAdapter.setNewMegCount();
			tabStrip.notifyMsgCount(count);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(savedInstanceState==null){
			initView();
		}
	}

	@Override
	public void onClick(View v) {
		((HomeActivity) getActivity()).menuToggle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_qunzu, null);
	}
	
}
