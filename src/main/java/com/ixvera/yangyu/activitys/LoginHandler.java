/*
 * Runs the Login screen's messages. Code 18 logs in with the Platform in msg.obj, 19 shows an
 * authorisation-failure toast, and 20 drives the verification-code countdown.
 */
package com.ixvera.yangyu.activitys;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;

class LoginHandler extends Handler {
	final Login activity;

	LoginHandler(Login activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 18:
			activity.loginWithPlatform((Platform) msg.obj);
			break;
		case 19:
			activity.showToast("授权失败");
			break;
		case 20:
			// Each tick shows the seconds left, takes one off and posts itself again after 1000
			// ms. At 0 the button reads 获取, is re-enabled and the counter resets to 60.
			if (activity.countdownSeconds > 0) {
				activity.getCodeText.setText(activity.countdownSeconds + "");
				activity.countdownSeconds -= 1;
				activity.handler.sendEmptyMessageDelayed(20, 1000);
			} else {
				activity.getCodeText.setText("获取");
				activity.getCodeText.setEnabled(true);
				activity.countdownSeconds = 60;
			}
			break;
		}

	}
}
