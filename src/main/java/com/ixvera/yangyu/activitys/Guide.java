/*
 * Shows the guide pages in a ViewPager. The pages come from InstructionFragmentAdapter, which is
 * given the support fragment manager.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.InstructionFragmentAdapter;

/**
 * 引导页
 * 
 */
public class Guide extends BaseActivity {
	private ViewPager guidePager;

	@Override
	protected void initView() {
		guidePager = (ViewPager) findViewById(R.id.viewpager_guide);
		// Keeps up to three pages on each side of the current one alive, so swiping back and forth
		// doesn't rebuild them.
		guidePager.setOffscreenPageLimit(3);
		guidePager.setAdapter(new InstructionFragmentAdapter(getSupportFragmentManager()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initView();
	}
}
