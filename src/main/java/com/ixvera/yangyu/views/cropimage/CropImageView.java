/*
 * Draws the image, then dims everything outside the crop rectangle and outlines it in white. mCrop
 * is in bitmap pixels and is set by CropImage; drawing maps it through the image matrix to view
 * pixels, and dragging divides the finger's movement by the matrix scale to move it in bitmap
 * pixels, clamped to the bitmap.
 */
package com.ixvera.yangyu.views.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the picture with the crop area (in bitmap pixels) framed; dragging moves the area.
 */
public class CropImageView extends ImageView {
	RectF mCrop;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mLastX, mLastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public void clear() {
		setImageBitmap(null);
		mCrop = null;
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		setImageBitmap(bitmap);
		mCrop = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCrop == null || getDrawable() == null) {
			return;
		}
		RectF r = new RectF(mCrop);
		getImageMatrix().mapRect(r);
		// The image matrix works inside the padding, so the mapped rectangle is shifted by it into
		// view coordinates.
		r.offset(getPaddingLeft(), getPaddingTop());
		float w = getWidth(), h = getHeight();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0x99000000);
		// Four bands above, below, left and right of the frame, so the frame itself stays
		// undimmed.
		canvas.drawRect(0, 0, w, r.top, mPaint);
		canvas.drawRect(0, r.bottom, w, h, mPaint);
		canvas.drawRect(0, r.top, r.left, r.bottom, mPaint);
		canvas.drawRect(r.right, r.top, w, r.bottom, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(r, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mCrop == null || getDrawable() == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float[] m = new float[9];
			getImageMatrix().getValues(m);
			float dx = (event.getX() - mLastX) / m[Matrix.MSCALE_X];
			float dy = (event.getY() - mLastY) / m[Matrix.MSCALE_Y];
			// Clamps the step so the rectangle stays within the drawable's bounds: at left 10, a
			// step of -30 becomes -10.
			dx = Math.max(-mCrop.left, Math.min(dx, getDrawable().getIntrinsicWidth() - mCrop.right));
			dy = Math.max(-mCrop.top, Math.min(dy, getDrawable().getIntrinsicHeight() - mCrop.bottom));
			mCrop.offset(dx, dy);
			invalidate();
		}
		// Every event, down included, updates the last point, so a drag's first move is measured
		// from where the finger touched.
		mLastX = event.getX();
		mLastY = event.getY();
		return true;
	}
}
