/*
 * Runs the splash screen. Message 2 ticks the skip-button countdown and posts message 1 once it
 * has passed zero. Message 1 sends a logged-in user to HomeActivity, a first launch of this
 * version to Guide, and anyone else to UnLogin.
 */
package com.ixvera.yangyu.activitys;

import android.os.Handler;
import android.os.Message;

import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.TDevice;

class WelcomeHandler extends Handler {
	final Welcome welcome;

	WelcomeHandler(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// leave the splash screen
			case 1:
				if (welcome.appContext.isLogin()) {
					welcome.openActivity(HomeActivity.class);
					welcome.finish();
				} else {
					// The flag key includes the version name, so the guide shows again after each
					// version change.
					boolean entered = PreferenceUtils.getPrefBoolean(welcome, "isFirstEnter" + TDevice.getVersionName(), false);
					if (!entered) {
						PreferenceUtils.setPrefBoolean(welcome, "isFirstEnter" + TDevice.getVersionName(), true);
						welcome.openActivity(Guide.class);
						welcome.finish();
					} else {
						// Unlike the other routes, this one does not finish Welcome.
						welcome.openActivity(UnLogin.class);
					}
				}
				break;
			// countdown tick of the skip button
			case 2:
				if (welcome.countdownSeconds > 0) {
					welcome.countdownSeconds--;
					welcome.skipButton.setText("跳过(" + welcome.countdownSeconds + "s)");
					// The final wait is 300 ms instead of 1000. Starting from 3, the view shows 2,
					// 1 and 0 a second apart, and message 1 follows 300 ms after 0.
					if (welcome.countdownSeconds == 0) {
						welcome.splashHandler.sendEmptyMessageDelayed(2, 300);
					} else {
						welcome.splashHandler.sendEmptyMessageDelayed(2, 1000);
					}
				} else {
					welcome.splashHandler.sendEmptyMessage(1);
				}
				break;
		}
	}
}
