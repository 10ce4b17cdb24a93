/*
 * Shrinks a view from the given height to zero by rewriting its layout height on each frame. On
 * the last frame it hides the view and scrolls ConditionToChoose's scroll view back to the top.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ConditionToChooseCollapseAnimation extends Animation {
	final ConditionToChoose conditionToChoose;
	private final View targetView;
	private final int targetHeight;

	ConditionToChooseCollapseAnimation(ConditionToChoose conditionToChoose, View targetView, int targetHeight) {
		this.conditionToChoose = conditionToChoose;
		this.targetView = targetView;
		this.targetHeight = targetHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The last frame hides the view instead of setting height 0. Earlier frames subtract a
		// share of the height: with targetHeight 400 at time 0.25, the height becomes 400 - 100 =
		// 300.
		if (interpolatedTime == 1) {
			targetView.setVisibility(View.GONE);
			conditionToChoose.scrollView.smoothScrollTo(0, 0);
		} else {
			targetView.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
			targetView.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
