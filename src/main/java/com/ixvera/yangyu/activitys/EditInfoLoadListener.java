/*
 * Shows EditInfo's loading dialog when the request starts and closes it when it finishes. The
 * response goes to saveUserInfo on both outcomes, with a toast first on failure.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class EditInfoLoadListener extends OnHttpLoadListener {
	final EditInfo editInfo;

	EditInfoLoadListener(EditInfo editInfo) {
		this.editInfo = editInfo;
	}

	@Override
	public void onSuccess(String response) {
		editInfo.saveUserInfo(response);
	}

	@Override
	public void onFailure(String response) {
		editInfo.showToast(R.string.toast_http_fail);
		editInfo.saveUserInfo(response);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		editInfo.closeLoadingDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		editInfo.showLoadingDialog(false);
	}
}
