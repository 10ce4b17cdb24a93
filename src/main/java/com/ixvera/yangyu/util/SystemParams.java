/*
 * Lazily reads the screen width once, from the first activity passed to the synchronized
 * getInstance; later calls ignore their argument, so the stored width does not follow rotation or
 * later display changes.
 */
package com.ixvera.yangyu.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕参数，第一次取时从activity读出
 */
public class SystemParams {
	private static SystemParams instance;
	public int screenWidth;

	private SystemParams(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	public static synchronized SystemParams getInstance(Activity activity) {
		if (instance == null) {
			instance = new SystemParams(activity);
		}
		return instance;
	}
}
