/*
 * The scroll callback offsets the first child of the content group; the static helper is shared
 * with the notifying variant.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose content's first view (the top picture) scrolls at half speed.
 */
public class ParallaxScrollView extends ScrollView {

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		parallax(this, t);
	}

	static void parallax(ScrollView scrollView, int t) {
		if (scrollView.getChildCount() > 0 && scrollView.getChildAt(0) instanceof ViewGroup) {
			ViewGroup content = (ViewGroup) scrollView.getChildAt(0);
			if (content.getChildCount() > 0) {
				// Translating down by half the scroll makes the picture move up at half speed:
				// scrolling 200 shifts it down 100, so on screen it rises only 100.
				content.getChildAt(0).setTranslationY(t / 2f);
			}
		}
	}
}
