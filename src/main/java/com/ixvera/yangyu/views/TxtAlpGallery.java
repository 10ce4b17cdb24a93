/*
 * A Gallery of TextViews that tints each child's text by how far its center sits from the
 * gallery's center, blending from colorStart toward colorEnd with an ArgbEvaluator. On API 15 and
 * lower the tint is applied through static transformations; above that it is applied in drawChild,
 * so children are recoloured as they are drawn. Every child must be a TextView, since both paths
 * cast to it.
 */
package com.ixvera.yangyu.views;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class TxtAlpGallery extends Gallery {
	Camera mCamera = new Camera();
	Matrix mMatrix = new Matrix();
	ArgbEvaluator mColorEvaluator = new ArgbEvaluator();
	/**
	 * Holds the first non-zero child-to-center distance that was measured. Later distances are
	 * scaled against it, and it stays 0 only while every measured child is exactly centered.
	 */
	int mBaseCenterOffset = 0;
	/**
	 * These hold color resource ids, not colour values, and they are resolved with getColor each
	 * time a child is tinted.
	 */
	private int colorStart = R.color.color1;
	private int colorEnd = R.color.color3;

	public TxtAlpGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (Build.VERSION.SDK_INT <= 15) {
			setStaticTransformationsEnabled(true);
		}
	}

	public TxtAlpGallery(Context context) {
		this(context, null);
	}

	public TxtAlpGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Example: with the center at 240 and the base set from a child at 480 (240), a child at 360
	 * gives 120/240 = 0.5. A child at 720 gives 2, which is clamped to 1.
	 */
	protected float calculateOffsetOfCenter(View child) {
		int center = getCenterOfCoverflow();
		int childCenter = getCenterOfView(child);
		if (mBaseCenterOffset == 0) {
			mBaseCenterOffset = (childCenter - center);
		}
		float scale = mBaseCenterOffset == 0 ? 0 : (childCenter - center) / (1.0f * mBaseCenterOffset);
		if (scale > 1) {
			scale = 1;
		} else if (scale < -1) {
			scale = -1;
		}
		return scale;
	}

	/**
	 * 在API 15及以下采用这种方式变换view
	 */
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {

		if (Build.VERSION.SDK_INT > 15) {
			return false;
		}

		float scale = calculateOffsetOfCenter(child);
		// 根据view的偏移量计算当前view的颜色
		int currentColor = (Integer) mColorEvaluator.evaluate(Math.abs(scale),
				getResources().getColor(colorStart), getResources().getColor(colorEnd));
		((TextView) child).setTextColor(currentColor);

		return true;
	}

	/**
	 * 在API 15以上采用这种方式变换view
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (Build.VERSION.SDK_INT > 15) {
			// Only the absolute scale is used, so children at equal distance on either side get
			// the same colour. A fraction of 0 gives colorStart and a fraction of 1 gives
			// colorEnd.
			float scale = calculateOffsetOfCenter(child);

			int currentColor = (Integer) mColorEvaluator.evaluate(Math.abs(scale),
					getResources().getColor(colorStart), getResources().getColor(colorEnd));
			((TextView) child).setTextColor(currentColor);

			final int saveCount = canvas.save();
			canvas.concat(mMatrix);
			canvas.restoreToCount(saveCount);
		}

		return super.drawChild(canvas, child, drawingTime);
	}

	protected int getCenterOfView(View view) {
		return view.getLeft() + (view.getWidth() >> 1);
	}

	protected int getCenterOfCoverflow() {
		// Shift binds looser than subtraction, so the padded content width is halved before the
		// left padding is added. For example, width 500 with paddings 20 and 30 gives (450 >> 1) +
		// 20 = 245.
		return (getWidth() - getPaddingLeft() - getPaddingRight() >> 1) + getPaddingLeft();
	}

	/**
	 * The argument becomes colorEnd, the colour of the farthest children, so it must be a color
	 * resource id.
	 */
	public void setColorDefault(int position) {
		this.colorEnd = position;
	}
}
