/*
 * Blurs a mutable ARGB_8888 copy of the given bitmap and leaves the input untouched. It reads all
 * pixels into an int array, then alternates a horizontal and a vertical box pass three times, with
 * each pass writing into the other buffer.
 */
package com.ixvera.yangyu.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 模糊：对图片副本做三次水平+垂直的盒式模糊（纯Java，不用RenderScript）
 */
public class Blur {
	private static final int RADIUS = 10;

	public static Bitmap apply(Context context, Bitmap sentBitmap) {
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		int[] temp = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < 3; i++) {
			// Rows first (len w, step 1, the next row w away) into temp, then columns (len h, step
			// w, the next column 1 away) back into pixels, so pixels holds the result after each
			// round.
			boxBlur(pixels, temp, w, h, w, 1);
			boxBlur(temp, pixels, h, w, 1, w);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** 沿一个方向求滑动平均：每条线len个点，点间距step，线间距lineStep */
	private static void boxBlur(int[] in, int[] out, int len, int lines, int lineStep, int step) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0, n = 0;
			for (int k = 0; k < Math.min(len, RADIUS); k++) {
				int c = in[base + k * step];
				// >>> takes the alpha byte as unsigned, so opaque pixels do not add a negative
				// value.
				a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
			}
			for (int i = 0; i < len; i++) {
				if (i + RADIUS < len) {
					int c = in[base + (i + RADIUS) * step];
					a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
				}
				if (i - RADIUS - 1 >= 0) {
					int c = in[base + (i - RADIUS - 1) * step];
					a -= c >>> 24; r -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff; n--;
				}
				// Integer division truncates each channel's average.
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
