/*
 * Clips the image to a rounded rectangle whose four corners each take their own radius from the
 * layout attributes. The constructor reads the radii once; each onDraw rebuilds the clip path from
 * the current size and draws the image inside it.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvera.yangyu.R;

/**
 * ImageView with its own radius for each corner (sriv_*_corner_radius).
 */
public class SelectableRoundedImageView extends ImageView {
	/**
	 * Pairs of x and y radii in the order addRoundRect expects: top-left, top-right, bottom-right,
	 * bottom-left. Both values of a pair are equal, so each corner is a circular arc, and an unset
	 * attribute gives 0, a square corner.
	 */
	private final float[] mRadii = new float[8];
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectableRoundedImageView);
		int[] corners = { R.styleable.SelectableRoundedImageView_sriv_left_top_corner_radius,
				R.styleable.SelectableRoundedImageView_sriv_right_top_corner_radius,
				R.styleable.SelectableRoundedImageView_sriv_right_bottom_corner_radius,
				R.styleable.SelectableRoundedImageView_sriv_left_bottom_corner_radius };
		for (int i = 0; i < 4; i++) {
			mRadii[2 * i] = mRadii[2 * i + 1] = a.getDimension(corners[i], 0);
		}
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
		int saveCount = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
