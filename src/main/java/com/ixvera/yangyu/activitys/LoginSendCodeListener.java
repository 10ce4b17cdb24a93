/*
 * Handles the send-verification-code request for Login. A JSON reply with success true starts the
 * countdown through message 20. An HTTP failure, bad JSON or a false flag shows a toast and
 * re-enables the get-code button so the user can retry.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSendCodeListener extends OnHttpLoadListener {
	final Login activity;

	LoginSendCodeListener(Login activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String message) {
		activity.showToast(R.string.toast_http_fail);
		activity.getCodeText.setEnabled(true);
	}

	@Override
	public void onSuccess(String msg) {
		LogUtils.d(msg);
		try {
			JSONObject jsonObject = new JSONObject(msg);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				// The button is not re-enabled here; LoginHandler re-enables it when the countdown
				// reaches zero.
				activity.handler.sendEmptyMessage(20);
			} else {
				// A missing messages field throws JSONException and lands in the catch below.
				activity.showToast(jsonObject.getString("messages"));
				activity.getCodeText.setEnabled(true);
			}
		} catch (JSONException e) {
			activity.showToast(R.string.toast_http_fail);
			activity.getCodeText.setEnabled(true);
		}
	}
}
