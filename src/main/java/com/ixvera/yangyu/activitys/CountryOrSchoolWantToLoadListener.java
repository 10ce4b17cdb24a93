/*
 * Handles CountryOrSchoolWantTo's want-to list request. It forwards each response to the activity
 * and tidies up the list and loading dialog when the request finishes.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Both outcomes go to onWantToListLoaded; failure also shows a toast.
 */
class CountryOrSchoolWantToLoadListener extends OnHttpLoadListener {
	final CountryOrSchoolWantTo countryOrSchoolWantTo;

	CountryOrSchoolWantToLoadListener(CountryOrSchoolWantTo countryOrSchoolWantTo) {
		this.countryOrSchoolWantTo = countryOrSchoolWantTo;
	}

	@Override
	public void onSuccess(String response) {
		countryOrSchoolWantTo.onWantToListLoaded(response);
	}

	@Override
	public void onFailure(String response) {
		// On failure the toast is shown before the response is handed on.
		countryOrSchoolWantTo.showToast(R.string.toast_http_fail);
		countryOrSchoolWantTo.onWantToListLoaded(response);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		// Ending load-more and closing the dialog here keeps both steps out of the result
		// branches.
		countryOrSchoolWantTo.listView.onLoadMoreComplete();
		countryOrSchoolWantTo.closeLoadingDialog();
	}
}
