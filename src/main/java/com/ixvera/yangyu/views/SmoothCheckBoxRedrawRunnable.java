/*
 * Runnable whose only action is to ask a SmoothCheckBox to redraw through postInvalidate.
 */
package com.ixvera.yangyu.views;

class SmoothCheckBoxRedrawRunnable
  implements Runnable
{
  final SmoothCheckBox checkBox;

  SmoothCheckBoxRedrawRunnable(SmoothCheckBox checkBox)
  {
    this.checkBox = checkBox;
  }

  public void run()
  {
    this.checkBox.postInvalidate();
  }
}
