/*
 * Four-page introduction screen. A ViewPager fed by LuncherPagerAdapter with argument 1 sits over
 * four stacked background images, and a CirclePageIndicator passes page changes back here. Only
 * the first image starts visible. Selecting a page fades in that page's image and raises it, then
 * raises the pager container above it, so images shown earlier stay below.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.LuncherPagerAdapter;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.views.CirclePageIndicator;
import com.easyandroidanimations.library.FadeInAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 什么是留学族
 * 
 */
public class WhatIsLiuXueZu extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	List<ImageView> pageImages;
	private ImageView pageImage1;
	private ImageView pageImage2;
	private ImageView pageImage3;
	private ImageView pageImage4;

	RelativeLayout pageContainer;
	/**
	 * Index order matches pageImage1 to pageImage4 and the page positions.
	 */
	int[] bgResIds = { R.drawable.bg_unlogin1, R.drawable.bg_unlogin2,
			R.drawable.bg_unlogin3, R.drawable.bg_unlogin4 };

	private void showPage(int position) {
		// Fades in over 700 ms. The image is raised before the container so the container is still
		// drawn over the new background.
		FadeInAnimation animation = new FadeInAnimation(
				pageImages.get(position));
		animation.setDuration(700);
		animation.animate();
		pageImages.get(position).bringToFront();
		pageContainer.bringToFront();
		pageImages.get(position).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initView() {
		TextView backTextView = getViewById(R.id.btn_back);
		Button completeButton = getViewById(R.id.btn_complete);
		completeButton.setVisibility(View.GONE);
		backTextView.setText("什么是洋遇？");

		pageImage1 = (ImageView) findViewById(R.id.iv_1);
		pageImage2 = (ImageView) findViewById(R.id.iv_2);
		pageImage3 = (ImageView) findViewById(R.id.iv_3);
		pageImage4 = (ImageView) findViewById(R.id.iv_4);

		GlideUtil.load(this, bgResIds[0], pageImage1);
		GlideUtil.load(this, bgResIds[1], pageImage2);
		GlideUtil.load(this, bgResIds[2], pageImage3);
		GlideUtil.load(this, bgResIds[3], pageImage4);

		// INVISIBLE keeps each image in the layout with its size until its page is shown.
		pageImage2.setVisibility(View.INVISIBLE);
		pageImage3.setVisibility(View.INVISIBLE);
		pageImage4.setVisibility(View.INVISIBLE);

		pageImages = new ArrayList<ImageView>();
		pageImages.add(pageImage1);
		pageImages.add(pageImage2);
		pageImages.add(pageImage3);
		pageImages.add(pageImage4);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new LuncherPagerAdapter(this, 1));

		CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(viewPager);
		// Page changes reach onPageSelected through the indicator.
		mIndicator.setOnPageChangeListener(this);

		pageContainer = (RelativeLayout) findViewById(R.id.lyt_pager);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Set to GONE just before showPage makes it VISIBLE, so each visit runs the fade from a
		// hidden view.
		pageImages.get(arg0).setVisibility(View.GONE);
		showPage(arg0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liuxuezu);
		// initView runs after setContentView so the findViewById calls find the views.
		initView();
	}

}
