/*
 * Shows ForgetPassword's loading dialog for the lifetime of the request and passes the response to
 * setBind on both outcomes. On failure the HTTP-failure toast is shown first.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class ForgetPasswordLoadListener extends OnHttpLoadListener {
	final ForgetPassword forgetPassword;

	ForgetPasswordLoadListener(ForgetPassword forgetPassword) {
		this.forgetPassword = forgetPassword;
	}

	@Override
	public void onSuccess(String response) {
		forgetPassword.setBind(response);
	}

	@Override
	public void onFailure(String response) {
		forgetPassword.showToast(R.string.toast_http_fail);
		// setBind therefore receives failure payloads too.
		forgetPassword.setBind(response);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		forgetPassword.closeLoadingDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		forgetPassword.showLoadingDialog(false);
	}
}
