/*
 * Routes an HTTP result to BaseActivity.saveUserInfo. Success and failure pass the response the
 * same way, so saveUserInfo must also handle failure payloads.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.util.OnHttpLoadListener;

class BaseActivityLoadListener extends OnHttpLoadListener {
	final BaseActivity baseActivity;

	BaseActivityLoadListener(BaseActivity baseActivityy) {
		this.baseActivity = baseActivityy;
	}

	@Override
	public void onSuccess(String response) {
		baseActivity.saveUserInfo(response);
	}

	@Override
	public void onFailure(String response) {
		baseActivity.saveUserInfo(response);
	}
}
