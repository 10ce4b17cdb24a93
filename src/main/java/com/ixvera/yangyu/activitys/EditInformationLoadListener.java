/*
 * Brackets an EditInformation request with its loading dialog, opened in onStart and closed in
 * onFinished. It sends the response to saveUserInfo whether the request succeeds or fails.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class EditInformationLoadListener extends OnHttpLoadListener {
	final EditInformation editInformation;

	EditInformationLoadListener(EditInformation editInformation) {
		this.editInformation = editInformation;
	}

	@Override
	public void onSuccess(String response) {
		editInformation.saveUserInfo(response);
	}

	@Override
	public void onFailure(String response) {
		// Failure shows the HTTP-failure toast before calling saveUserInfo, which therefore must
		// cope with a failure payload.
		editInformation.showToast(R.string.toast_http_fail);
		editInformation.saveUserInfo(response);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		editInformation.closeLoadingDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		editInformation.showLoadingDialog(false);
	}
}
