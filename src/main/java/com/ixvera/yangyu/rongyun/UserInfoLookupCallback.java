/*
 * Callback for the request that UserInfoCache.getUserInfo sends on a cache miss. A success reply
 * has its data member parsed into a UserInfo and cached with the stored Activity, and nothing else
 * happens, so callers see the record only on their next lookup. A network failure or success false
 * is ignored.
 */
package com.ixvera.yangyu.rongyun;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoLookupCallback extends OnHttpLoadListener {

	private final Activity activity;

	UserInfoLookupCallback(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 成功 缓存用户数据
	 * @param response response
	 */
	@Override
	public void onSuccess(String response) {
		LogUtils.d(response);
		try {
			JSONObject object = new JSONObject(response);
			// getBoolean throws JSONException when the success key is missing or not boolean; that
			// exception is caught below and only printed.
			boolean success = object.getBoolean("success");
			if (success) {
				UserInfo info = JSON.parseObject(object.getString("data"),
						UserInfo.class);
				UserInfoCache.cacheUserInfo(activity, info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String error) {

	}
}
