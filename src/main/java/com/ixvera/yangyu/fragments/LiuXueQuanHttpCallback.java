/*
 * Delivers the circle-list request outcome to LiuXueQuanFragment. Success and failure text alike
 * go to parseCircleList, failure shows the HTTP-failure toast before parsing, and onFinished hides
 * loadingView after the base completion runs.
 */
package com.ixvera.yangyu.fragments;

import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class LiuXueQuanHttpCallback extends OnHttpLoadListener {

	final LiuXueQuanFragment fragment;

	LiuXueQuanHttpCallback(LiuXueQuanFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		fragment.parseCircleList(response);
	}

	@Override
	public void onFailure(String error) {
		fragment.showToast(R.string.toast_http_fail);
		fragment.parseCircleList(error);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		fragment.loadingView.setVisibility(View.GONE);
	}
}
