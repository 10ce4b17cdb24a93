/*
 * Adviser introduction screen that reuses WhatIsLiuXueZu's layout. It shows three stacked images
 * behind a ViewPager fed by LuncherPagerAdapter with argument 2, a CirclePageIndicator that
 * reports page changes, and an apply button. Selecting page n fades image n in and raises it below
 * the pager container. The apply button routes the user by login state and role.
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
import com.ixvera.yangyu.views.CirclePageIndicator;
import com.easyandroidanimations.library.FadeInAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 为什么要成为顾问
 * 
 */
public class WhyBeATeacher extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	List<ImageView> pageImages;
	private ImageView pageImage1;
	private ImageView pageImage2;
	private ImageView pageImage3;
	private ImageView pageImage4;
	private Button applyTeacherButton;

	RelativeLayout pageContainer;

	/**
	 * Fades in over 700 ms; the image is raised first, then the container, so the container stays
	 * on top.
	 */
	private void showPage(int position) {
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
		backTextView.setText("为什么成为顾问");

		pageImage1 = (ImageView) findViewById(R.id.iv_1);
		pageImage2 = (ImageView) findViewById(R.id.iv_2);
		pageImage3 = (ImageView) findViewById(R.id.iv_3);
		pageImage4 = (ImageView) findViewById(R.id.iv_4);

		pageImage2.setVisibility(View.INVISIBLE);
		pageImage3.setVisibility(View.INVISIBLE);
		// The fourth image is hidden and not added to pageImages, so onPageSelected expects
		// positions 0 to 2 only.
		pageImage4.setVisibility(View.GONE);

		pageImages = new ArrayList<ImageView>();
		pageImages.add(pageImage1);
		pageImages.add(pageImage2);
		pageImages.add(pageImage3);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new LuncherPagerAdapter(this, 2));

		CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(viewPager);
		mIndicator.setOnPageChangeListener(this);

		pageContainer = (RelativeLayout) findViewById(R.id.lyt_pager);

		applyTeacherButton = getViewById(R.id.btn_apply_teacher);
		// Shown here and not in WhatIsLiuXueZu, though both screens use the same layout.
		applyTeacherButton.setVisibility(View.VISIBLE);
		applyTeacherButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The bundle is only filled and passed on for logged-out users.
		Bundle mBundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_apply_teacher:
			// Logged-out users go to UnLogin with isHomeIn true. Logged-in users branch on role: 2
			// opens TeacherValidating, 3 opens TeacherApplyFailure, and any other role starts the
			// application at TeacherApplyCountry.
			if (!appContext.isLogin()) {
				showToast(getString(R.string.toast_unlogin));
				mBundle.putBoolean("isHomeIn", true);
				openActivity(UnLogin.class, mBundle);
			} else {
				if (userInfo.getRole() == 2) {
					openActivity(TeacherValidating.class);
				} else if (userInfo.getRole() == 3) {
					openActivity(TeacherApplyFailure.class);
				} else {
					// 申请顾问
					openActivity(TeacherApplyCountry.class);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Hiding the image first lets showPage run its fade from a hidden view.
		pageImages.get(arg0).setVisibility(View.GONE);
		showPage(arg0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as WhatIsLiuXueZu; initView adjusts the image count and the apply button.
		setContentView(R.layout.activity_liuxuezu);
		initView();
	}

}
