/*
 * Runs UnLogin's slideshow. Each message switches to the current image, advances currentIndex and
 * schedules message 1 again five seconds later.
 */
package com.ixvera.yangyu.activitys;

import android.os.Handler;
import android.os.Message;

class UnLoginTimerHandler extends Handler {
	final UnLogin unLogin;

	UnLoginTimerHandler(UnLogin unLogin) {
		this.unLogin = unLogin;
	}

	@Override
	public void handleMessage(Message msg) {
		unLogin.switchImage(unLogin.currentIndex);
		unLogin.currentIndex++;
		unLogin.handler.sendEmptyMessageDelayed(1, 5000);
	}
}
