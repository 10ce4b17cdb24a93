/*
 * Stores thumb positions as fractions from 0 to 1 of the absolute range and converts them to
 * values only when they are set or reported. A touch picks a thumb on down, then snaps it to a
 * whole value while moving and keeps the minimum at or below the maximum. The listener hears on
 * release, and also on every move when that is enabled.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.ixvera.yangyu.R;

/**
 * Seek bar with a minimum and a maximum thumb between two absolute values, or with the minimum
 * thumb only (single). The coloured part lies between the thumbs, or with toggleColor from the
 * start to the minimum thumb. Values move in whole steps.
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final double mAbsoluteMin, mAbsoluteMax;
	private final float mRadius;
	private final int mActiveColor;
	/**
	 * Normalised positions from 0 to 1; the selection starts as the full range.
	 */
	private double mNormalizedMin = 0, mNormalizedMax = 1;
	private boolean mSingle, mToggleColor, mNotifyWhileDragging;
	private int mPressedThumb; // 0 none, 1 minimum, 2 maximum
	private OnRangeSeekBarChangeListener<T> mListener;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		mAbsoluteMin = absoluteMinValue.doubleValue();
		mAbsoluteMax = absoluteMaxValue.doubleValue();
		// The 12dp thumb radius also sets the track inset, the line width and the bar height.
		mRadius = 12 * getResources().getDisplayMetrics().density;
		mActiveColor = getResources().getColor(R.color.color1);
	}

	public void setSingle(boolean single) {
		mSingle = single;
	}

	public void setToggleColor(boolean toggleColor) {
		mToggleColor = toggleColor;
	}

	public void setNotifyWhileDragging(boolean notifyWhileDragging) {
		mNotifyWhileDragging = notifyWhileDragging;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		mListener = listener;
	}

	public void setSelectedMinValue(T value) {
		mNormalizedMin = normalize(value);
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		mNormalizedMax = normalize(value);
		invalidate();
	}

	private double normalize(T value) {
		// Maps a value to its fraction, so 25 in a range of 0 to 100 gives 0.25; equal bounds give
		// 0 instead of dividing by zero.
		return mAbsoluteMax == mAbsoluteMin ? 0 : (value.doubleValue() - mAbsoluteMin) / (mAbsoluteMax - mAbsoluteMin);
	}

	@SuppressWarnings("unchecked")
	private T valueOf(double normalized) {
		// Rounds to the nearest whole value and returns an Integer: 0.256 of 0 to 100 is 25.6,
		// returned as 26.
		return (T) Integer.valueOf((int) Math.round(mAbsoluteMin + normalized * (mAbsoluteMax - mAbsoluteMin)));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is fixed at three radii; width takes the parent spec.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (3 * mRadius));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The track is inset by one radius at each end so thumbs at 0 and 1 stay inside the view.
		float width = getWidth() - 2 * mRadius, cy = getHeight() / 2f;
		float minX = mRadius + (float) mNormalizedMin * width, maxX = mRadius + (float) mNormalizedMax * width;
		mPaint.setStrokeWidth(mRadius / 3);
		mPaint.setColor(0xFFDDDDDD);
		canvas.drawLine(mRadius, cy, mRadius + width, cy, mPaint);
		mPaint.setColor(mActiveColor);
		// With toggleColor, the coloured line runs from the track start to the minimum thumb;
		// otherwise it runs between the two thumbs.
		canvas.drawLine(mToggleColor ? mRadius : minX, cy, mToggleColor ? minX : maxX, cy, mPaint);
		canvas.drawCircle(minX, cy, mRadius * 0.8f, mPaint);
		if (!mSingle) {
			canvas.drawCircle(maxX, cy, mRadius * 0.8f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Converts the touch x to a fraction of the track, clamped to 0 to 1.
		double x = Math.min(1, Math.max(0, (event.getX() - mRadius) / (getWidth() - 2 * mRadius)));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The minimum thumb is picked in single mode, when the touch is left of it, or when it
			// is closer. With minimum 0.2, maximum 0.8 and a touch at 0.45, the distances are 0.25
			// and 0.35, so the minimum moves.
			mPressedThumb = mSingle || x < mNormalizedMin || x - mNormalizedMin < mNormalizedMax - x ? 1 : 2;
			// Keeps parents such as scroll views from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			// fall through: the thumb jumps to the touch
		case MotionEvent.ACTION_MOVE:
			if (mPressedThumb == 1) {
				// Going through valueOf and back snaps to a whole value; the clamp against the
				// maximum keeps the thumbs from crossing.
				mNormalizedMin = Math.min(normalize(valueOf(x)), mNormalizedMax);
			} else if (mPressedThumb == 2) {
				mNormalizedMax = Math.max(normalize(valueOf(x)), mNormalizedMin);
			}
			invalidate();
			if (mNotifyWhileDragging) {
				notifyListener();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPressedThumb = 0;
			// Release or cancel always notifies, so a listener hears the final values even when it
			// is not notified while dragging.
			notifyListener();
			break;
		}
		// Consumes every event so the whole gesture keeps arriving here.
		return true;
	}

	private void notifyListener() {
		if (mListener != null) {
			mListener.onRangeSeekBarValuesChanged(this, valueOf(mNormalizedMin), valueOf(mNormalizedMax));
		}
	}
}
