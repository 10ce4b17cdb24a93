/*
 * Brings ConditionToChoose's search button back into view. It makes the button visible, then
 * slides it up with the overshoot_slide_footer_up animation, loaded with the activity as context.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixvera.yangyu.R;

class ConditionToChooseShowRunnable implements Runnable {
	final ConditionToChoose conditionToChoose;

	ConditionToChooseShowRunnable(ConditionToChoose conditionToChoose) {
		this.conditionToChoose = conditionToChoose;
	}

	@Override
	public void run() {
		// Visibility is set before the animation starts so that the button is drawn while it
		// slides.
		conditionToChoose.searchButton.setVisibility(View.VISIBLE);
		Animation slideUp = AnimationUtils.loadAnimation(conditionToChoose, R.anim.overshoot_slide_footer_up);
		conditionToChoose.searchButton.startAnimation(slideUp);
	}
}
