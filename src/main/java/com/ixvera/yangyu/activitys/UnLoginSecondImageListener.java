/*
 * When an animation ends, loads the bgImages entry at index modulo the array length into UnLogin's
 * toImage. For example, index 4 with 3 images picks image 1.
 */
package com.ixvera.yangyu.activitys;

import com.bumptech.glide.Glide;
import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;

class UnLoginSecondImageListener implements AnimationListener {
	final UnLogin unLogin;
	private final int index;

	UnLoginSecondImageListener(UnLogin unLogin, int index) {
		this.unLogin = unLogin;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Glide.with(unLogin).load(unLogin.bgImages[index % unLogin.bgImages.length]).crossFade().dontAnimate().into(unLogin.toImage);
	}
}
