/*
 * Draws a round check box: an outer circle in the checked colour or grey, an inner circle in
 * currentColor scaled by scaleValue, and, once checked with the inner circle shrunk to nothing, a
 * white tick that grows a few pixels per frame. setChecked starts two 300 ms animators whose
 * update listeners live in separate classes; onDraw reads the package-visible fields those classes
 * can reach.
 */
package com.ixvera.yangyu.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvera.yangyu.R;

/**
 * Round check box. Checking shrinks the white centre into the checked colour, then draws the
 * tick; unchecking grows the centre back. The whole box bounces while it changes.
 */
public class SmoothCheckBox extends View {
	private static final int DURATION = 300;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Runnable mRedrawRunnable = new SmoothCheckBoxRedrawRunnable(this);
	private boolean mChecked;
	boolean tickDrawing;
	float drawnDistance;
	float scaleValue = 1f;
	float floorScale = 1f;
	int uncheckedColor = Color.WHITE;
	int checkedColor;
	int currentColor = uncheckedColor;
	private static final int FLOOR_COLOR = 0xFFDFDFDF;

	public SmoothCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		checkedColor = getResources().getColor(R.color.color1);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		setOnClickListener(new SmoothCheckBoxClickListener(this));
	}

	public boolean isChecked() {
		return mChecked;
	}

	/**
	 * Flips the state only: no animator starts and no redraw is requested here.
	 */
	public void toggle() {
		mChecked = !mChecked;
	}

	public void setChecked(boolean checked, boolean animate) {
		mChecked = checked;
		// Resets the tick so each new check draws it again from its start.
		tickDrawing = false;
		drawnDistance = 0;
		if (checked) {
			startCheckedAnimation();
		} else {
			startUncheckedAnimation();
		}
	}

	void startCheckedAnimation() {
		startAnimation(1f, 0f);
	}

	void startUncheckedAnimation() {
		startAnimation(0f, 1f);
	}

	private void startAnimation(float from, float to) {
		ValueAnimator scale = ValueAnimator.ofFloat(from, to);
		scale.setDuration(DURATION);
		scale.addUpdateListener(new SmoothCheckBoxColorUpdateListener(this));
		scale.start();
		// Runs 1 down to 0.8 and back to 1 over the same 300 ms, the dip and return of the bounce.
		ValueAnimator floor = ValueAnimator.ofFloat(1f, 0.8f, 1f);
		floor.setDuration(DURATION);
		floor.addUpdateListener(new SmoothCheckBoxProgressUpdateListener(this));
		floor.start();
	}

	/**
	 * Blends each of the four 8-bit channels separately, alpha included, and truncates: blending
	 * 255 toward 0 at fraction 0.5 gives 127.
	 */
	static int mixColor(int from, int to, float fraction) {
		int color = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			int a = (from >>> shift) & 0xff, b = (to >>> shift) & 0xff;
			color |= ((int) (a + (b - a) * fraction) & 0xff) << shift;
		}
		return color;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for a 25 dp square; resolveSize lets an exact or smaller parent size win.
		int size = (int) (25 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * floorScale;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mChecked ? checkedColor : FLOOR_COLOR);
		canvas.drawCircle(cx, cy, radius, mPaint);
		mPaint.setColor(currentColor);
		canvas.drawCircle(cx, cy, radius * 0.9f * scaleValue, mPaint);
		// The tick starts only once the inner circle has fully shrunk, and stays on until
		// setChecked clears it.
		if (mChecked && scaleValue == 0f) {
			tickDrawing = true;
		}
		if (!mChecked || !tickDrawing) {
			return;
		}
		float x0 = cx - radius * 0.45f, y0 = cy, x1 = cx - radius * 0.1f, y1 = cy + radius * 0.35f;
		float x2 = cx + radius * 0.45f, y2 = cy - radius * 0.3f;
		float first = (float) Math.hypot(x1 - x0, y1 - y0), second = (float) Math.hypot(x2 - x1, y2 - y1);
		float drawn = Math.min(drawnDistance, first + second);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(radius / 6);
		mPaint.setColor(Color.WHITE);
		float f = Math.min(drawn / first, 1f);
		canvas.drawLine(x0, y0, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, mPaint);
		if (drawn > first) {
			f = (drawn - first) / second;
			canvas.drawLine(x1, y1, x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, mPaint);
		}
		if (drawn < first + second) {
			// Advances by an eighth of the radius, at least 1 px, and redraws after 10 ms until
			// both strokes are done; at radius 40 the strokes are about 19.8 and 34.1 px, so about
			// 11 frames.
			drawnDistance = drawn + Math.max(radius / 8, 1f);
			postDelayed(mRedrawRunnable, 10);
		}
	}
}
