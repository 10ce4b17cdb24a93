/*
 * Passes the home screen's HTTP reply text to parseResponse on both success and failure; failure
 * also shows a generic failure toast afterwards.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class HomeHttpListener extends OnHttpLoadListener {
	final HomeActivity activity;

	HomeHttpListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String message) {
		// A failure message still goes to parseResponse before the toast.
		activity.parseResponse(message);
		activity.showToast(R.string.toast_http_fail);
	}

	@Override
	public void onSuccess(String message) {
		activity.parseResponse(message);
	}
}
