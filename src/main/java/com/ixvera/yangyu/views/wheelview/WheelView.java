/*
 * Draws a column of text items from an ArrayWheelAdapter centred on the current item, with a
 * shaded band behind it, and turns vertical drags into item steps. mOffset holds the part of a
 * drag not yet turned into a step. Each time the offset passes half an item height, the current
 * item moves by one and every listener hears of it. Any touch action other than down or move sets
 * the offset back to zero, so the text snaps onto the band.
 */
package com.ixvera.yangyu.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: the current item sits in the middle band, dragging turns it item by item.
 */
public class WheelView extends View {
	/**
	 * One paint serves the band and the text, and its text size also sets the item height.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> mListeners = new ArrayList<OnWheelChangedListener>();
	private ArrayWheelAdapter<?> mAdapter;
	private int mVisibleItems = 5;
	private int mCurrentItem;
	/**
	 * Pixel shift of the items from their resting place, added to each item's y when drawing.
	 */
	private float mOffset;
	/**
	 * Y of the previous touch event; ACTION_DOWN records it so the first move is measured from
	 * there.
	 */
	private float mLastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 18 sp converted to pixels.
		mPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mListeners.add(listener);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		mAdapter = adapter;
		// A shorter array pulls the current item to its last index, or to 0 when it is empty;
		// listeners are not told of this.
		if (adapter != null && mCurrentItem >= adapter.getItemsCount()) {
			mCurrentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		mOffset = 0;
		invalidate();
	}

	public void setCurrentItem(int index) {
		// An out-of-range or unchanged index is ignored, so listeners hear only real changes.
		if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount() || index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		for (OnWheelChangedListener listener : mListeners) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	private int getItemHeight() {
		// A text size of 36 px gives items 72 px high.
		return (int) (mPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With 5 items of 72 px and no padding the wanted height is 360 px, which resolveSize may
		// cut to fit the parent.
		int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		mPaint.setColor(0x22000000);
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);
		if (mAdapter == null) {
			return;
		}
		// One extra item on each side: with 5 visible, i runs from -3 to 3, so items sliding in
		// with the offset are already drawn.
		int half = mVisibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= mAdapter.getItemsCount()) {
				continue;
			}
			float y = centerY + i * itemHeight + mOffset;
			mPaint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
			// ascent is negative, so subtracting half of descent plus ascent centres the glyphs on
			// y.
			canvas.drawText(mAdapter.getItem(index), getWidth() / 2f,
					y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stops parents from taking over the drag once it starts.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				int itemHeight = getItemHeight();
				mOffset += event.getY() - mLastY;
				// A downward drag gives a positive offset and moves to earlier items; with 72 px
				// items an offset of 80 becomes 8 with one step back. At item 0 the offset keeps
				// growing without a step.
				while (mOffset > itemHeight / 2f && mCurrentItem > 0) {
					mOffset -= itemHeight;
					setCurrentItem(mCurrentItem - 1);
				}
				while (mOffset < -itemHeight / 2f && mCurrentItem < mAdapter.getItemsCount() - 1) {
					mOffset += itemHeight;
					setCurrentItem(mCurrentItem + 1);
				}
				invalidate();
				break;
			// Up, cancel and other actions end the drag.
			default:
				mOffset = 0;
				invalidate();
				break;
		}
		// Stored after every action, so each move is measured from the last event.
		mLastY = event.getY();
		return true;
	}
}
