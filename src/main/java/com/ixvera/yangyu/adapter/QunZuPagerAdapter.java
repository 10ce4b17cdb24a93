/*
 * Supplies two ViewPager tabs, each titled from titles and backed by a fragment created by class
 * name, and gives PagerSlidingTabStrip a message count for each tab.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvera.yangyu.fragments.DongTaiFragment;
import com.ixvera.yangyu.fragments.LiuXueQuanFragment;
import com.ixvera.yangyu.views.PagerSlidingTabStrip;

public class QunZuPagerAdapter extends FragmentPagerAdapter implements
		PagerSlidingTabStrip.TitleIconTabProvider {
	private final String[] titles = { "留学圈", "动态" };

	/**
	 * Parallel to titles; Fragment.instantiate creates these by reflection, so each class needs a
	 * public no-argument constructor.
	 */
	private final String[] fragmentClassNames = {
			LiuXueQuanFragment.class.getName(), DongTaiFragment.class.getName() };

	private Context context;
	private int[] msgCounts;

	/**
	 * Only the second tab gets the given count; the first reports 0.
	 */
	public QunZuPagerAdapter(FragmentManager fm, Context context, int msgCount) {
		super(fm);
		this.context = context;
		msgCounts = new int[titles.length];
		msgCounts[0] = 0;
		msgCounts[1] = msgCount;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		return Fragment.instantiate(context, fragmentClassNames[position]);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getMsgAcount(int position) {
		return msgCounts[position];
	}

	public void setNewMegCount() {
	}
}
