/*
 * Drives the get-code countdown. Each 0x10 message shows countdownSeconds on the view, decrements
 * it and reschedules itself one second later.
 */
package com.ixvera.yangyu.activitys;

import android.os.Handler;
import android.os.Message;

class ForgetPasswordTimerHandler extends Handler {
	final ForgetPassword forgetPassword;

	ForgetPasswordTimerHandler(ForgetPassword forgetPassword) {
		this.forgetPassword = forgetPassword;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0x10:
				if (forgetPassword.countdownSeconds > 0) {
					forgetPassword.getCodeView.setText(forgetPassword.countdownSeconds + "");
					forgetPassword.countdownSeconds--;
					forgetPassword.countdownHandler.sendEmptyMessageDelayed(0x10, 1000);
				} else {
					forgetPassword.getCodeView.setText("获取");
					forgetPassword.getCodeView.setEnabled(true);
					forgetPassword.countdownSeconds = 60;
				}
				break;
		}
	}
}
