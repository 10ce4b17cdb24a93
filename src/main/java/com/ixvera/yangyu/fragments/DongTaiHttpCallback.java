/*
 * Routes the result of a DongTaiFragment HTTP load back to the fragment. Success and failure text
 * both go through parseResponse, failure also shows the HTTP-failure toast, and completion ends
 * the refresh state after the base class's onFinished.
 */
package com.ixvera.yangyu.fragments;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class DongTaiHttpCallback extends OnHttpLoadListener {

	final DongTaiFragment fragment;

	DongTaiHttpCallback(DongTaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.parseResponse(response);
	}

	@Override
	public void onFailure(String error) {
		fragment.parseResponse(error);
		fragment.showToast(R.string.toast_http_fail);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		fragment.finishRefresh();
	}
}
