/*
 * Handles the registration verification request from Login. It keeps the phone, code and password
 * given when it was built. When the JSON reply has success true, it opens EditInformation with
 * those three values as extras; otherwise it shows the server's messages text.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterVerifyListener extends OnHttpLoadListener {
	/**
	 * Held only to forward to EditInformation once the server accepts the code.
	 */
	private final String phone;
	private final String code;
	private final String password;

	final Login activity;

	RegisterVerifyListener(Login activity, String phone, String code,
			String password) {
		this.activity = activity;
		this.phone = phone;
		this.code = code;
		this.password = password;
	}

	@Override
	public void onFailure(String msg) {
		// Failure only toasts; the loading dialog is closed in onFinished.
		activity.showToast(R.string.toast_http_fail);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		activity.closeLoadingDialog();
	}

	@Override
	public void onSuccess(String msg) {
		LogUtils.d(msg);
		try {
			JSONObject jsonObject = new JSONObject(msg);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				Intent mIntent = new Intent(activity, EditInformation.class);
				mIntent.putExtra("phone", phone);
				mIntent.putExtra("code", code);
				mIntent.putExtra("password", password);
				activity.startActivity(mIntent);
			} else {
				activity.showToast(jsonObject.getString("messages"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
