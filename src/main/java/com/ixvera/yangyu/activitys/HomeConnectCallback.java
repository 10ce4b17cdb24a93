/*
 * Handles the result of connecting to the RongCloud IM service for the home screen. On success it
 * marks the activity connected, installs the RongCloudEvent listeners and broadcasts a new-message
 * action. A rejected token makes the activity ask for a new one.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;

import com.ixvera.yangyu.rongyun.RongCloudEvent;
import com.lidroid.xutils.util.LogUtils;

import io.rong.imlib.RongIMClient;

class HomeConnectCallback implements RongIMClient.ConnectCallback {
	final HomeActivity activity;

	HomeConnectCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(RongIMClient.ConnectCallback.ErrorCode e) {
		LogUtils.d("融云登录失败:" + e);
		// Only TOKEN_INCORRECT leads to a new token request; other errors are just logged.
		if (e == RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT) {
			activity.requestImToken();
		}
	}

	@Override
	public void onSuccess(String userId) {
		LogUtils.d("融云登录成功:" + userId);
		activity.rongConnected = true;
		// RongCloudEvent 的监听器设置
		RongCloudEvent.init(activity);
		RongCloudEvent.getInstance().setOtherListener();
		// Receivers of NEW_RONG_MESSAGE learn here that messages can now be read.
		Intent mIntent = new Intent();
		mIntent.setAction("android.intent.action.NEW_RONG_MESSAGE");
		activity.sendBroadcast(mIntent);
	}
}
