/*
 * Loads a picture downsampled to fit a size, and saves a bitmap as a JPEG in the temp image
 * folder, returning its path or null when writing fails.
 */
package com.ixvera.yangyu.views.cropimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixvera.yangyu.app.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtil {

	public static Bitmap createBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample factor until both sides fit: 4000 by 3000 into 1000 by 1000 gives 4,
		// which decodes to 1000 by 750.
		while (options.outWidth / sample > width || options.outHeight / sample > height) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static String saveToLocal(Bitmap bitmap) {
		new File(AppConfig.IMAGE_TEMP_DIR).mkdirs();
		String path = AppConfig.IMAGE_TEMP_DIR + System.currentTimeMillis() + ".jpg";
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return path;
	}
}
