/*
 * Reacts to the password-reset HTTP request for the ForgetPassword screen. A loading dialog opens
 * at start and closes when the request finishes. Both success and failure pass the response text
 * to setReset, and failure shows a toast first.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class ForgetPasswordListener extends OnHttpLoadListener {
	final ForgetPassword activity;

	ForgetPasswordListener(ForgetPassword activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String message) {
		activity.showToast(R.string.toast_http_fail);
		activity.setReset(message);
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
	public void onSuccess(String message) {
		activity.setReset(message);
	}
}
