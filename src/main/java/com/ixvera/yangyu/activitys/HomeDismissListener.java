/*
 * When the home dialog is dismissed, rotates the plus image back to 0 degrees over 250 ms.
 */
package com.ixvera.yangyu.activitys;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnDismissListener {
	final HomeActivity activity;

	HomeDismissListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(activity.imgPlus,
				"rotation", 0f);
		animator.setDuration(250);
		animator.start();
	}
}
