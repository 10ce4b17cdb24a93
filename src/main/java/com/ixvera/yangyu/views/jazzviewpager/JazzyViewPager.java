/*
 * Adds a swipe effect that turns each page about its vertical axis by 30 degrees per page of
 * offset, capped at 30 degrees either way.
 */
package com.ixvera.yangyu.views.jazzviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose pages turn like tablets while swiping.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Tablet
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		setPageTransformer(false, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// A page half off-screen, position 0.5, turns 15 degrees.
				page.setRotationY(Math.max(-1f, Math.min(1f, position)) * 30f);
			}
		});
	}
}
