/*
 * Draws one dot for each page of the attached pager's adapter and fills the dot of the selected
 * page. It registers itself as a page-change listener on the pager and updates the selection on
 * each page selection. It forwards all three callbacks to one optional listener.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ixvera.yangyu.R;

/**
 * A row of circles, one per page of the pager, centred; the current page's circle is filled.
 * Page changes are passed on to the listener set here.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The dot radius is 4dp, converted to pixels by the screen density.
		mRadius = 4 * getResources().getDisplayMetrics().density;
		mPagePaint.setColor(0x66000000);
		mFillPaint.setColor(getResources().getColor(R.color.color1));
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		mCurrentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is four radii plus vertical padding, which is a dot's diameter with a radius of
		// room above and below; width takes whatever the parent spec gives.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				resolveSize((int) (4 * mRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// No pager or no adapter gives zero dots; the count is read again on every draw.
		int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
		float step = 3 * mRadius, cy = getHeight() / 2f;
		// Dots are three radii apart and the row is centred: width 300, radius 8 and three pages
		// give a step of 24 and dots at x 126, 150 and 174.
		float x = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++, x += step) {
			canvas.drawCircle(x, cy, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Only a selection triggers a redraw; scroll offsets do not move the filled dot.
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
