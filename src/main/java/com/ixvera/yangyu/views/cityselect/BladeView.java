/*
 * Draws the letters A to Z in equal-height slots down the view and maps touches to slots. While a
 * finger is down, the slot under it is highlighted and reported once each time it changes; lifting
 * or cancelling clears the highlight.
 */
package com.ixvera.yangyu.views.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter bar A-Z: touching or sliding over a letter reports it.
 */
public class BladeView extends View {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnItemClickListener listener;
	private int choose = -1;

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each letter gets an equal slice of the height, and the baseline is placed to centre the
		// glyph vertically in its slice.
		float height = getHeight() / (float) LETTERS.length();
		for (int i = 0; i < LETTERS.length(); i++) {
			paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f,
					height * i + (height - paint.ascent() - paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else {
			// Scales the touch's y to a slot: at height 520, y 100 gives 100 / 520 * 26 = 5, the
			// letter F. A y outside the view falls outside 0 to 25 and is ignored.
			int index = (int) (event.getY() / getHeight() * LETTERS.length());
			if (index >= 0 && index < LETTERS.length() && index != choose) {
				choose = index;
				if (listener != null) {
					listener.onItemClick(LETTERS.substring(index, index + 1));
				}
			}
		}
		invalidate();
		return true;
	}
}
