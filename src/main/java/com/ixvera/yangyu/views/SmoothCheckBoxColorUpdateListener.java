/*
 * On each animation frame, stores the animated float in scaleValue and blends currentColor between
 * uncheckedColor and checkedColor with weight 1 minus that value. It then requests a redraw.
 */
package com.ixvera.yangyu.views;

import android.animation.ValueAnimator;

class SmoothCheckBoxColorUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final SmoothCheckBox checkBox;

  SmoothCheckBoxColorUpdateListener(SmoothCheckBox checkBox)
  {
    this.checkBox = checkBox;
  }

  public void onAnimationUpdate(ValueAnimator animator)
  {
    this.checkBox.scaleValue = ((Float)animator.getAnimatedValue()).floatValue();
    this.checkBox.currentColor = SmoothCheckBox.mixColor(this.checkBox.uncheckedColor, this.checkBox.checkedColor, 1.0F - this.checkBox.scaleValue);
    this.checkBox.postInvalidate();
  }
}
