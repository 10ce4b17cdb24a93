/*
 * Grows a view from zero to the given height by setting its layout height on each frame, and hides
 * ConditionToChoose's search button while it runs.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ConditionToChooseExpandAnimation extends Animation {
	final ConditionToChoose conditionToChoose;
	private final View targetView;
	private final int targetHeight;

	ConditionToChooseExpandAnimation(ConditionToChoose conditionToChoose, View targetView, int targetHeight) {
		this.conditionToChoose = conditionToChoose;
		this.targetView = targetView;
		this.targetHeight = targetHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The button is set to GONE on every frame, not only the first.
		conditionToChoose.searchButton.setVisibility(View.GONE);
		// At time 0.5 with targetHeight 400 the height is 200. The last frame switches to
		// WRAP_CONTENT, so the view sizes to its content instead of staying fixed at targetHeight.
		targetView.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
		targetView.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
