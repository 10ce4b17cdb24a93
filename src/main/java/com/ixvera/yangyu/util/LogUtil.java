package com.ixvera.yangyu.util;

import android.util.Log;

/**
 * Forwards tag and message unchanged to Log.d at debug level.
 */
public class LogUtil {
	public static void log_d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
