/*
 * Copies each animated float into the SmoothCheckBox's floorScale and requests a redraw through
 * postInvalidate, which may be called from any thread.
 */
package com.ixvera.yangyu.views;

import android.animation.ValueAnimator;

class SmoothCheckBoxProgressUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final SmoothCheckBox checkBox;

  SmoothCheckBoxProgressUpdateListener(SmoothCheckBox checkBox)
  {
    this.checkBox = checkBox;
  }

  public void onAnimationUpdate(ValueAnimator animator)
  {
    this.checkBox.floorScale = ((Float)animator.getAnimatedValue()).floatValue();
    this.checkBox.postInvalidate();
  }
}
