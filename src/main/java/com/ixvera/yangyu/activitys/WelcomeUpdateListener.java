/*
 * Stores the update check result in the isHaveNewNersion int preference. Any status other than 0
 * or 1 leaves the stored value untouched.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.util.PreferenceUtils;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class WelcomeUpdateListener implements UmengUpdateListener {
	final Welcome welcome;

	WelcomeUpdateListener(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// status 0 marks a new version as available, status 1 clears the mark
		switch (updateStatus) {
			case 0:
				PreferenceUtils.setPrefInt(welcome, "isHaveNewNersion", 1);
				PreferenceUtils.getPrefInt(welcome, "isHaveNewNersion", 0);
				break;
			case 1:
				PreferenceUtils.setPrefInt(welcome, "isHaveNewNersion", 0);
				break;
		}
	}
}
