package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Both outcomes go to parseResponse, which must handle a failure payload as well.
 */
class WelcomeLoadListener extends OnHttpLoadListener {
	final Welcome welcome;

	WelcomeLoadListener(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void onSuccess(String response) {
		welcome.parseResponse(response);
	}

	@Override
	public void onFailure(String response) {
		welcome.parseResponse(response);
	}
}
