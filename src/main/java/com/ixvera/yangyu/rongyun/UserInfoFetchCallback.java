/*
 * Handles the user lookup started for each received message. On a success reply it parses data
 * into a UserInfo, caches it through UserInfoCache with the event's Activity, then broadcasts
 * NEW_RONG_MESSAGE with the kit's total unread count as totalUnreadCount. Caching comes first, so
 * receivers of the broadcast can read the new alias and icon. A failure or success false sends no
 * broadcast.
 */
package com.ixvera.yangyu.rongyun;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.lidroid.xutils.util.LogUtils;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoFetchCallback extends OnHttpLoadListener {

	final RongCloudEvent event;

	UserInfoFetchCallback(RongCloudEvent event) {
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


				Intent intent = new Intent();
				intent.setAction("android.intent.action.NEW_RONG_MESSAGE");
				intent.putExtra("totalUnreadCount", RongIM.getInstance().getTotalUnreadCount());
				event.activity.sendBroadcast(intent);

			}
		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

	@Override
	public void onFailure(String error) {
	}
}
