package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * The response goes to handleRegisterResult on both outcomes, and failure adds a toast. The loading
 * dialog spans onStart to onFinished.
 */
class EditInformationSecondLoadListener extends OnHttpLoadListener {
	final EditInformation editInformation;

	EditInformationSecondLoadListener(EditInformation editInformation) {
		this.editInformation = editInformation;
	}

	@Override
	public void onSuccess(String response) {
		editInformation.handleRegisterResult(response);
	}

	@Override
	public void onFailure(String response) {
		editInformation.showToast(R.string.toast_http_fail);
		editInformation.handleRegisterResult(response);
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
