/*
 * Takes over an ImageView's touches and matrix. Touches go to a scale detector and a gesture
 * detector, which call back into zoom, onScroll and the tap handlers; these change only
 * mSuppMatrix. update then rebuilds the displayed matrix as the fit-to-view base followed by
 * mSuppMatrix.
 */
package com.ixvera.yangyu.views.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Fits the picture in its ImageView; a tap is reported, double tap and pinch zoom (1x to 3x),
 * a drag moves the zoomed picture.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private final ImageView mImageView;
	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleDetector;
	private final Matrix mSuppMatrix = new Matrix();
	private OnViewTapListener mViewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mGestureDetector = new GestureDetector(imageView.getContext(), this);
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	/**
	 * Reads the x scale of the user's matrix only, not the base fit; 1 means not zoomed.
	 */
	private float getScale() {
		float[] values = new float[9];
		mSuppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Base matrix fits the drawable in the view, the user's zoom and drag come on top. */
	void update() {
		Drawable d = mImageView.getDrawable();
		// Without a drawable, or one with no intrinsic size, there is nothing to fit.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight()), Matrix.ScaleToFit.CENTER);
		matrix.postConcat(mSuppMatrix);
		mImageView.setImageMatrix(matrix);
	}

	private void zoom(float factor, float x, float y) {
		// Clamps the total user zoom to 1 to 3 and applies only the needed ratio: at scale 2 a
		// factor of 2 gives 3, applied as 1.5 about the focus point. Reaching 1 resets the matrix,
		// which drops any drag offset too.
		float scale = Math.max(1f, Math.min(3f, getScale() * factor));
		if (scale == 1f) {
			mSuppMatrix.reset();
		} else {
			mSuppMatrix.postScale(scale / getScale(), scale / getScale(), x, y);
		}
		update();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		if (v.getParent() != null) {
			// Keeps the parent from taking the gesture while zoomed or while more than one finger
			// is down, so a pager swipes only at 1x with one finger.
			v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (mViewTapListener != null) {
			mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Factor 0 clamps to 1 and resets, so a double tap toggles between 1x and 2x about the tap
		// point.
		zoom(getScale() > 1f ? 0f : 2f, e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (getScale() > 1f) {
			// Distances are negated: a finger moving right gives a negative distanceX, which moves
			// the picture right.
			mSuppMatrix.postTranslate(-distanceX, -distanceY);
			update();
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
