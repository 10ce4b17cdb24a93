/*
 * Delivers the Collected screen's list request results to the activity and restores its list UI
 * when the request finishes.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Both outcomes pass the response to parseResponse; failure also shows a toast.
 */
class CollectedLoadListener extends OnHttpLoadListener {
	final Collected collected;

	CollectedLoadListener(Collected collected) {
		this.collected = collected;
	}

	@Override
	public void onSuccess(String response) {
		collected.parseResponse(response);
	}

	@Override
	public void onFailure(String response) {
		// On this failure path the response is parsed before the toast is shown.
		collected.parseResponse(response);
		collected.showToast(R.string.toast_http_fail);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		// Ending load-more and hiding loadingView is done only here, not in the result methods.
		collected.listView.onLoadMoreComplete();
		collected.loadingView.setVisibility(View.GONE);
	}
}
