/*
 * Reacts to the get-code request. Success starts ForgetPassword's countdown by posting message
 * 0x10 to countdownHandler. A refusal from the server, unparseable JSON or a network failure
 * instead shows a toast and re-enables the get-code view.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordSendCodeListener extends OnHttpLoadListener {
	final ForgetPassword forgetPassword;

	ForgetPasswordSendCodeListener(ForgetPassword forgetPassword) {
		this.forgetPassword = forgetPassword;
	}

	@Override
	public void onSuccess(String response) {
		LogUtils.d(response);
		try {
			JSONObject obj = new JSONObject(response);
			if (obj.getBoolean("success")) {
				forgetPassword.countdownHandler.sendEmptyMessage(0x10);
			} else {
				forgetPassword.showToast(obj.getString("messages"));
				// Each failure path re-enables the view so the user can request the code again.
				forgetPassword.getCodeView.setEnabled(true);
			}
		} catch (JSONException e) {
			forgetPassword.showToast(R.string.toast_http_fail);
			forgetPassword.getCodeView.setEnabled(true);
		}
	}

	@Override
	public void onFailure(String response) {
		forgetPassword.showToast(R.string.toast_http_fail);
		forgetPassword.getCodeView.setEnabled(true);
	}
}
