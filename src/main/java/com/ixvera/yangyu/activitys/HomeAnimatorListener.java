/*
 * Shows the home screen's post dialog when an animation ends; the start, repeat and cancel
 * callbacks do nothing.
 */
package com.ixvera.yangyu.activitys;

import android.animation.Animator;

class HomeAnimatorListener implements Animator.AnimatorListener {
	final HomeActivity activity;

	HomeAnimatorListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// On Android, a cancelled animator still calls onAnimationEnd, so the dialog shows then
		// too.
		activity.postDialog.show();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
