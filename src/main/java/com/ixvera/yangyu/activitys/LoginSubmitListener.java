/*
 * Handles the login submit request. It shows a loading dialog at start and closes it when the
 * request finishes. The reply goes to handleLoginResponse on success, and on failure after a
 * failure toast.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class LoginSubmitListener extends OnHttpLoadListener {
	final Login activity;

	LoginSubmitListener(Login activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String msg) {
		activity.showToast(R.string.toast_http_fail);
		activity.handleLoginResponse(msg);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		activity.closeLoadingDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingDialog(false);
	}

	@Override
	public void onSuccess(String msg) {
		activity.handleLoginResponse(msg);
	}
}
