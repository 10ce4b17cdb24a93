/*
 * Feeds the start-up guide pager one InstructionFragment per drawable in CONTENT, each created
 * from its page index, and gives every page an empty title. As a state pager adapter, it may
 * destroy fragments that are off screen and keep only their saved state.
 */
package com.ixvera.yangyu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.fragments.InstructionFragment;

/**
 * 介绍页(启动向导)适配器
 */
public class InstructionFragmentAdapter extends FragmentStatePagerAdapter {

	public static final int[] CONTENT = {R.drawable.guide_1,R.drawable.guide_2, R.drawable.guide_3,R.drawable.guide_4,};

	public InstructionFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		return InstructionFragment.newInstance(i);
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}


}
