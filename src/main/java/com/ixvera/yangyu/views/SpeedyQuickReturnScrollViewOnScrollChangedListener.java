/*
 * Shows or hides a header, a footer, or both as a NotifyingScrollView scrolls, chosen by the
 * QuickReturnType given at construction. Each callback compares the new and old vertical
 * positions. A move of more than 2 pixels toward the top reveals the chosen views, a move of more
 * than 2 pixels the other way hides them, and smaller moves change nothing. A view is toggled only
 * when its visibility differs, so each animation starts once per change.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import com.ixvera.yangyu.R;

public class SpeedyQuickReturnScrollViewOnScrollChangedListener implements NotifyingScrollView.OnScrollChangedListener {

	private QuickReturnType quickReturnType;

	private Context context;

	private Animation headerHideAnimation;
	private Animation headerShowAnimation;
	private Animation footerHideAnimation;
	private Animation footerShowAnimation;

	private View header;
	private View footer;

	/**
	 * All four slide animations are loaded once here and reused by every scroll callback. With
	 * HEADER the footer is never read, and with FOOTER the header is never read.
	 */
	public SpeedyQuickReturnScrollViewOnScrollChangedListener(Context context,
			QuickReturnType quickReturnType, View header, View footer) {
		this.context = context;
		this.quickReturnType = quickReturnType;
		this.headerHideAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.anticipate_slide_header_up);
		this.headerShowAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.overshoot_slide_header_down);
		this.footerShowAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.overshoot_slide_footer_up);
		this.footerHideAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.anticipate_slide_footer_down);
		this.header = header;
		this.footer = footer;
	}

	public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
		// oldt minus t is positive when scrolling back up. For example, t going from 120 to 110
		// gives 10 and reveals the views, while 120 to 119 gives 1 and is ignored.
		if ((oldt - t) > 2) {
			switch (quickReturnType) {
			case HEADER:
				if (header.getVisibility() == View.GONE) {
					header.setVisibility(View.VISIBLE);
					header.startAnimation(headerShowAnimation);
				}
				break;
			case FOOTER:
				if (footer.getVisibility() == View.GONE) {
					footer.setVisibility(View.VISIBLE);
					footer.startAnimation(footerShowAnimation);
				}
				break;
			case BOTH:
				if (header.getVisibility() == View.GONE) {
					header.setVisibility(View.VISIBLE);
					header.startAnimation(headerShowAnimation);
				}
				if (footer.getVisibility() == View.GONE) {
					footer.setVisibility(View.VISIBLE);
					footer.startAnimation(footerShowAnimation);
				}
				break;
			}
		} else if ((t - oldt) > 2) {
			switch (quickReturnType) {
			case HEADER:
				if (header.getVisibility() == View.VISIBLE) {
					header.setVisibility(View.GONE);
					header.startAnimation(headerHideAnimation);
				}
				break;
			case FOOTER:
				if (footer.getVisibility() == View.VISIBLE) {
					footer.setVisibility(View.GONE);
					footer.startAnimation(footerHideAnimation);
				}
				break;
			case BOTH:
				if (header.getVisibility() == View.VISIBLE) {
					header.setVisibility(View.GONE);
					header.startAnimation(headerHideAnimation);
				}
				if (footer.getVisibility() == View.VISIBLE) {
					footer.setVisibility(View.GONE);
					footer.startAnimation(footerHideAnimation);
				}
				break;
			}
		}
	}

}
