/*
 * Shows local images in ImageViews. displayBmp uses the thumbnail path when it is non-empty and
 * returns a still-held cached bitmap at once; otherwise it decodes on a new thread and hands the
 * result to the callback on the main thread. The cache maps each chosen path to a SoftReference,
 * so an entry empties once the collector reclaims its bitmap.
 */
package com.ixvera.yangyu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 在后台线程解码本地图片（有缩略图用缩略图），软引用缓存，结果在主线程交给回调
 */
public class BitmapCache {
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Filled only inside the runnable posted to the main looper.
	 */
	private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		final String path = StringUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		SoftReference<Bitmap> ref = imageCache.get(path);
		if (ref != null && ref.get() != null) {
			// A hit calls back synchronously on the caller's thread; sourcePath always arrives as
			// params[0].
			callback.imageLoad(iv, ref.get(), sourcePath);
			return;
		}
		// Cleared first so the view shows nothing while the decode runs.
		iv.setImageBitmap(null);
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, !StringUtils.isEmpty(thumbPath));
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A failed decode is not cached, but the callback still gets a null
						// bitmap.
						if (bitmap != null) {
							imageCache.put(path, new SoftReference<Bitmap>(bitmap));
						}
						callback.imageLoad(iv, bitmap, sourcePath);
					}
				});
			}
		}.start();
	}

	/** 原图按不超过256像素缩小解码 */
	private static Bitmap decode(String path, boolean isThumb) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (!isThumb) {
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int scale = 1;
			// Doubles the sample size until both sides fit within 256px: 1000x800 tries 2, then 4,
			// where it is 250x200.
			while (opts.outWidth / scale > 256 || opts.outHeight / scale > 256) {
				scale *= 2;
			}
			// Fresh options drop inJustDecodeBounds, so the second decode returns pixels.
			opts = new BitmapFactory.Options();
			opts.inSampleSize = scale;
		}
		return BitmapFactory.decodeFile(path, opts);
	}
}
