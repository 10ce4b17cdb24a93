/*
 * Typed get and set helpers over the app's default SharedPreferences. Every setter uses commit,
 * which writes to disk synchronously on the calling thread before returning, and its boolean
 * result is ignored. Reading a key with a getter of a different type from the one it was stored
 * with throws ClassCastException.
 */
package com.ixvera.yangyu.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtils {
	public static String getPrefString(Context context, String key, String defaultValue) {
		// defaultValue comes back only when the key is absent.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static int getPrefInt(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
	}

	public static void setPrefInt(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	public static float getPrefFloat(Context context, String key, float defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defaultValue);
	}

	public static void setPrefFloat(Context context, String key, float value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).commit();
	}

	public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
	}

	public static void setPrefBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	/** 清空全部（包括userinfo、token和引导页标记） */
	public static void clearPreference(Context context) {
		// The clear happens in the same synchronous commit, so later getters return their
		// defaults.
		PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
	}
}
