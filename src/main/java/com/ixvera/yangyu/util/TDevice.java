/*
 * Static device helpers backed by the app-wide AppContext: the version name, and dp to pixels
 * through DimenUtils' round-half-up conversion.
 */
package com.ixvera.yangyu.util;

import com.ixvera.yangyu.app.AppContext;

public class TDevice {
	public static String getVersionName() {
		return AppContext.context().getVersionName();
	}

	public static int dpToPixel(float dp) {
		return DimenUtils.dip2px(AppContext.context(), dp);
	}
}
