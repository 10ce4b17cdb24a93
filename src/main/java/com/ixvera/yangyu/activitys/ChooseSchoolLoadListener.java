/*
 * Feeds school list responses into ChooseSchool.parseResponse on both outcomes, with a toast on
 * failure. When the request finishes, it ends the list's load-more state and hides the loading
 * view.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class ChooseSchoolLoadListener extends OnHttpLoadListener {
	final ChooseSchool chooseSchool;

	ChooseSchoolLoadListener(ChooseSchool chooseSchool) {
		this.chooseSchool = chooseSchool;
	}

	@Override
	public void onFailure(String response) {
		// The toast comes first; parseResponse still gets the failure response.
		chooseSchool.showToast(R.string.toast_http_fail);
		chooseSchool.parseResponse(response);
	}

	@Override
	public void onSuccess(String response) {
		chooseSchool.parseResponse(response);
	}

	@Override
	public void onFinished() {
		// This UI cleanup happens in neither onSuccess nor onFailure, so it stays here.
		super.onFinished();
		chooseSchool.listView.onLoadMoreComplete();
		chooseSchool.loadingView.setVisibility(View.GONE);
	}
}
