/*
 * Feeds HTTP load results into HotCountryFragment. Success and failure text both go to
 * parseResponse, failure first shows the HTTP-failure toast, and onFinished hides the loading
 * layout after the base completion step runs.
 */
package com.ixvera.yangyu.fragments;

import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class HotCountryHttpCallback extends OnHttpLoadListener {

	final HotCountryFragment fragment;

	HotCountryHttpCallback(HotCountryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.parseResponse(response);
	}

	@Override
	public void onFailure(String error) {
		// The toast is shown before parsing, so it still appears if parsing the error text throws.
		fragment.showToast(R.string.toast_http_fail);
		fragment.parseResponse(error);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		fragment.loadingLayout.setVisibility(View.GONE);
	}
}
