/*
 * Shared base for list adapters: getItem always returns null and getItemId the position, and it
 * adds helpers for screen width, short toasts and analytics events.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.ixvera.yangyu.app.AppConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the list adapters: subclasses give getCount/getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
	/**
	 * Stays 0 until a subclass calls getScreenWH with an activity.
	 */
	protected int mScreenWidth;

	protected void getScreenWH(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
	}

	@Override
	public Object getItem(int position) {
		// Subclasses that need item objects keep and read their own data, since this always
		// returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	protected void umengEvent(Context context, String tag) {
		// Events reach MobclickAgent only when AppConfig.DEBUG is false.
		if (!AppConfig.DEBUG)
			MobclickAgent.onEvent(context, tag);
	}
}
