/*
 * Holds the bitmap being cropped and writes the crop rectangle, in bitmap pixels, straight into
 * the view's mCrop. crop must run before cropAndSave or startRotate, which read the stored bitmap.
 */
package com.ixvera.yangyu.views.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

/**
 * Crops a centred square (4/5 of the shorter side) of the bitmap; the view lets the user move it.
 */
public class CropImage {
	private final CropImageView mView;
	private Bitmap mBitmap;

	public CropImage(Context context, CropImageView view, Handler handler) {
		mView = view;
	}

	public void crop(Bitmap bitmap) {
		mBitmap = bitmap;
		// For a 1000 by 800 bitmap: side 640, left 180, top 80.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 4 / 5;
		float left = (bitmap.getWidth() - side) / 2f, top = (bitmap.getHeight() - side) / 2f;
		mView.mCrop = new RectF(left, top, left + side, top + side);
		mView.invalidate();
	}

	public Bitmap cropAndSave() {
		Rect r = new Rect();
		mView.mCrop.round(r);
		return Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
	}

	public void startRotate(float degrees) {
		Matrix m = new Matrix();
		m.postRotate(degrees);
		// Rotating can swap width and height, so the view is reset and crop recentres the area on
		// the rotated bitmap, which also becomes the stored one.
		Bitmap rotated = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true);
		mView.setImageBitmapResetBase(rotated, true);
		crop(rotated);
	}
}
