package com.ixvera.yangyu.views.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvera.yangyu.R;

/**
 * Pager that swipes horizontally, or vertically when v_orientation is "vertical".
 */
public class ViewPager extends android.support.v4.view.ViewPager {
	private final boolean mVertical;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPager);
		mVertical = a.getInt(R.styleable.ViewPager_v_orientation, 0) == 1;
		a.recycle();
		if (mVertical) {
			setOverScrollMode(OVER_SCROLL_NEVER);
			// Pages laid out side by side are drawn one under the other.
			setPageTransformer(true, new PageTransformer() {
				@Override
				public void transformPage(View page, float position) {
					page.setTranslationX(page.getWidth() * -position);
					page.setTranslationY(page.getHeight() * position);
				}
			});
		}
	}

	/** A vertical move is given to the horizontal pager as a horizontal one. */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth(), height = getHeight();
		ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mVertical) {
			return super.onInterceptTouchEvent(ev);
		}
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(mVertical ? swapXY(ev) : ev);
	}
}
