/*
 * Builds a 56dp round button pinned to the bottom right of the activity's content frame and hides
 * or shows it from scroll callbacks. Each callback compares the first visible item and its top
 * edge with those from the previous callback to tell the direction. It then animates the button's
 * vertical translation.
 */
package com.ixvera.yangyu.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixvera.yangyu.R;

/**
 * Round button (id btn_choose) floating over the bottom right of an activity. It slides away
 * while the list it listens to scrolls down and comes back when it scrolls up. Built with
 * from(activity, label).listenTo(list).listener(l).build().
 */
public class FloatingAction implements AbsListView.OnScrollListener {
	private final Activity mActivity;
	private final Button mButton;
	/**
	 * Scroll position from the previous callback, used to tell the scroll direction.
	 */
	private int mLastFirstItem;
	private int mLastTop;

	private FloatingAction(Activity activity, String label) {
		mActivity = activity;
		mButton = new Button(activity);
		mButton.setId(R.id.btn_choose);
		mButton.setText(label);
		mButton.setTextColor(Color.WHITE);
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.OVAL);
		background.setColor(activity.getResources().getColor(R.color.color1));
		mButton.setBackgroundDrawable(background);
	}

	public static FloatingAction from(Activity activity, String label) {
		return new FloatingAction(activity, label);
	}

	public FloatingAction listenTo(AbsListView listView) {
		// Registers through the list's own setter, so on a plain list this replaces any scroll
		// listener already set.
		listView.setOnScrollListener(this);
		return this;
	}

	public FloatingAction listener(View.OnClickListener listener) {
		mButton.setOnClickListener(listener);
		return this;
	}

	public FloatingAction build() {
		float density = mActivity.getResources().getDisplayMetrics().density;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (56 * density), (int) (56 * density),
				Gravity.BOTTOM | Gravity.RIGHT);
		params.setMargins(0, 0, (int) (16 * density), (int) (16 * density));
		((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mButton, params);
		return this;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int top = view.getChildCount() == 0 ? 0 : view.getChildAt(0).getTop();
		// Down means a later first item, or the same item moved up: first item 3 at top -20, then
		// first item 3 at top -40, counts as down.
		boolean down = firstVisibleItem > mLastFirstItem || (firstVisibleItem == mLastFirstItem && top < mLastTop);
		boolean up = firstVisibleItem < mLastFirstItem || (firstVisibleItem == mLastFirstItem && top > mLastTop);
		if (down || up) {
			View parent = (View) mButton.getParent();
			// Down shifts the button by the parent height minus its top, which puts its top at the
			// parent's bottom edge: parent 1000 and top 900 give 100. Up returns it to 0.
			mButton.animate().translationY(down && parent != null ? parent.getHeight() - mButton.getTop() : 0);
		}
		// Saved on every call, even when neither direction applies.
		mLastFirstItem = firstVisibleItem;
		mLastTop = top;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
