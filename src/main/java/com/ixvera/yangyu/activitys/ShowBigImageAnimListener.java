/*
 * Removes the photo's tap listener as the exit animation starts, so further taps are ignored, and
 * finishes the big image screen when the animation ends.
 */
package com.ixvera.yangyu.activitys;

import android.view.animation.Animation;

class ShowBigImageAnimListener implements Animation.AnimationListener {

	final ShowBigImage image;

	ShowBigImageAnimListener(ShowBigImage image) {
		this.image = image;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		image.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		image.photoView.setOnViewTapListener(null);
	}
}
