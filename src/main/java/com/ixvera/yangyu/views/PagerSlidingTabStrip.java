/*
 * Builds a row of equal-width tabs from the pager's adapter, each a title followed by a badge, and
 * paints an underline under the current tab. A page listener added to the pager moves the
 * underline on every scroll step and recolours the titles on selection. Badge counts come from the
 * adapter when it implements the provider interface, and the last tab's badge can be updated
 * later.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;

/**
 * One tab per page of the pager, sharing the width, with a line under the current tab that
 * follows the swipe. Each tab has a message-count badge, shown when the count is above 0.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Adapters that implement this supply each tab's badge count when the tabs are built.
	 */
	public interface TitleIconTabProvider {
		int getMsgAcount(int position);
	}

	ViewPager pager;
	private final LinearLayout mTabsContainer;
	private final Paint mIndicatorPaint = new Paint();
	private final int mIndicatorHeight;
	private int mCurrentPosition;
	private float mCurrentOffset;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Filling the viewport lets the weighted tabs stretch across the whole strip.
		setFillViewport(true);
		// Makes sure onDraw runs, since the underline is painted there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabsContainer = new LinearLayout(context);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicatorPaint.setColor(getResources().getColor(R.color.color1));
		mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the page at the left of the swipe and positionOffset is the fraction
				// moved toward the next one.
				mCurrentPosition = position;
				mCurrentOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				// Title colours change only on selection, not during the swipe.
				updateTabColors(position);
			}
		});
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// The pager must already have an adapter; the tabs are rebuilt from its current page count
		// and titles.
		for (int i = 0; i < adapter.getCount(); i++) {
			LinearLayout tab = new LinearLayout(getContext());
			tab.setGravity(Gravity.CENTER);
			TextView title = new TextView(getContext());
			title.setText(adapter.getPageTitle(i));
			tab.addView(title);
			TextView badge = new TextView(getContext());
			GradientDrawable badgeBackground = new GradientDrawable();
			badgeBackground.setShape(GradientDrawable.OVAL);
			badgeBackground.setColor(Color.RED);
			badge.setBackgroundDrawable(badgeBackground);
			badge.setTextColor(Color.WHITE);
			badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			badge.setGravity(Gravity.CENTER);
			// A 16dp minimum width keeps short counts from shrinking the badge further.
			badge.setMinWidth((int) (16 * getResources().getDisplayMetrics().density));
			tab.addView(badge);
			tab.setOnClickListener(new PagerTabClickListener(this, i));
			// Zero width with weight 1 gives every tab an equal share.
			mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
			// Called after the tab is added because setBadge looks the tab up by index; adapters
			// without the provider get 0, which hides the badge.
			setBadge(i, adapter instanceof TitleIconTabProvider ? ((TitleIconTabProvider) adapter).getMsgAcount(i) : 0);
		}
		// The underline starts at the current page, with whatever offset was last stored.
		mCurrentPosition = pager.getCurrentItem();
		updateTabColors(mCurrentPosition);
	}

	/** Shows count on the last tab's badge (the 动态 tab of QunZuFragment). */
	public void notifyMsgCount(int count) {
		if (mTabsContainer.getChildCount() > 0) {
			setBadge(mTabsContainer.getChildCount() - 1, count);
		}
	}

	private void setBadge(int position, int count) {
		// Relies on each tab holding the title at index 0 and the badge at index 1.
		TextView badge = (TextView) ((LinearLayout) mTabsContainer.getChildAt(position)).getChildAt(1);
		badge.setText(String.valueOf(count));
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	private void updateTabColors(int selected) {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView title = (TextView) ((LinearLayout) mTabsContainer.getChildAt(i)).getChildAt(0);
			title.setTextColor(getResources().getColor(i == selected ? R.color.color1 : R.color.color2));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mTabsContainer.getChildCount() == 0) {
			return;
		}
		View tab = mTabsContainer.getChildAt(mCurrentPosition);
		float left = tab.getLeft(), right = tab.getRight();
		// Moves both edges toward the next tab by the offset: tab 0 at 0-100 and tab 1 at 100-200
		// with offset 0.25 give 25-125.
		if (mCurrentOffset > 0 && mCurrentPosition + 1 < mTabsContainer.getChildCount()) {
			View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
			left += (next.getLeft() - left) * mCurrentOffset;
			right += (next.getRight() - right) * mCurrentOffset;
		}
		// A 3dp bar along the bottom edge of the strip.
		canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
	}
}
