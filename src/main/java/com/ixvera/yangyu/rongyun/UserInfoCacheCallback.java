/*
 * Stores a user-center reply for RongCloudEvent.getUserInfo. When the JSON body has success true,
 * the data member is parsed into a UserInfo and written to UserInfoCache with the event's
 * Activity, so a later getUserInfo call finds it. Success false, a malformed outer body or a
 * network failure change nothing.
 */
package com.ixvera.yangyu.rongyun;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCacheCallback extends OnHttpLoadListener {

	final RongCloudEvent event;

	UserInfoCacheCallback(RongCloudEvent event) {
		this.event = event;
	}

	@Override
	public void onSuccess(String response) {
		LogUtils.d(response);
		try {
			JSONObject object = new JSONObject(response);
			boolean success = object.getBoolean("success");
			if (success) {
				UserInfo info = JSON.parseObject(object.getString("data"),
						UserInfo.class);
				UserInfoCache.cacheUserInfo(event.activity, info);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error) {
	}
}
