package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Both outcomes pass the response to parseResponse, with a toast first on failure; the loading
 * dialog opens in onStart and closes in onFinished.
 */
class EvaluateCounselorLoadListener extends OnHttpLoadListener {
	final EvaluateCounselor evaluateCounselor;

	EvaluateCounselorLoadListener(EvaluateCounselor evaluateCounselor) {
		this.evaluateCounselor = evaluateCounselor;
	}

	@Override
	public void onSuccess(String response) {
		evaluateCounselor.parseResponse(response);
	}

	@Override
	public void onFailure(String response) {
		evaluateCounselor.showToast(R.string.toast_http_fail);
		evaluateCounselor.parseResponse(response);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		evaluateCounselor.closeLoadingDialog();
	}

	@Override
	public void onStart() {
		super.onStart();
		evaluateCounselor.showLoadingDialog(false);
	}
}
