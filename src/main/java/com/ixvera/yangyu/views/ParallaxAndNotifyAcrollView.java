/*
 * Notifies its listener of scroll changes through the superclass, and also moves the first content
 * child by half the scroll distance.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * NotifyingScrollView with the parallax of ParallaxScrollView.
 */
public class ParallaxAndNotifyAcrollView extends NotifyingScrollView {

	public ParallaxAndNotifyAcrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		ParallaxScrollView.parallax(this, t);
	}
}
