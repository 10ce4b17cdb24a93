/*
 * When an animation ends, loads the bgImages entry at index modulo the array length into UnLogin's
 * fromImage. For example, index 5 with 3 images picks image 2.
 */
package com.ixvera.yangyu.activitys;

import com.bumptech.glide.Glide;
import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;

class UnLoginFirstImageListener implements AnimationListener {
	final UnLogin unLogin;
	private final int index;

	UnLoginFirstImageListener(UnLogin unLogin, int index) {
		this.unLogin = unLogin;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Glide.with(unLogin).load(unLogin.bgImages[index % unLogin.bgImages.length]).crossFade().dontAnimate().into(unLogin.fromImage);
	}
}
