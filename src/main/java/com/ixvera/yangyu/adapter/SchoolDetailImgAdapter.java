/*
 * Pages through image URLs with one SchoolDetailFragment per URL, and makes the pager rebuild
 * every page when setData supplies a new list.
 */
package com.ixvera.yangyu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvera.yangyu.fragments.SchoolDetailFragment;

import java.util.List;

public class SchoolDetailImgAdapter extends FragmentPagerAdapter {
	private List<String> imageUrls;
	/**
	 * Offset added to item ids; FragmentPagerAdapter names its cached fragments by item id, so
	 * shifting the ids gives new data new fragments instead of old cached ones.
	 */
	private long baseId = 0;

	public SchoolDetailImgAdapter(FragmentManager fm, List<String> imageUrls) {
		super(fm);
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls != null ? imageUrls.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		SchoolDetailFragment fragment = new SchoolDetailFragment();
		return fragment.newInstance(imageUrls.get(position));

	}

	@Override
	public long getItemId(int position) {
		return baseId + position;
	}

	/**
	 * Reporting every page as gone makes the ViewPager drop and re-request all pages on
	 * notifyDataSetChanged.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void setData(List<String> imageUrls) {
		// Must run before the list is replaced so it adds the old count: 3 old URLs use ids 0 to
		// 2, and the next list starts at 3.
		baseId += getCount();
		this.imageUrls = imageUrls;
		notifyDataSetChanged();
	}

}
