/*
 * On click, toggles the SmoothCheckBox and resets the tick state to not drawn with zero distance,
 * so the tick is drawn again from its start. Then it runs the checked or unchecked animation that
 * matches the new state.
 */
package com.ixvera.yangyu.views;

import android.view.View;

class SmoothCheckBoxClickListener
  implements View.OnClickListener
{
  final SmoothCheckBox checkBox;

  SmoothCheckBoxClickListener(SmoothCheckBox checkBox)
  {
    this.checkBox = checkBox;
  }

  public void onClick(View view)
  {
    this.checkBox.toggle();
    this.checkBox.tickDrawing = false;
    this.checkBox.drawnDistance = 0.0F;
    if (this.checkBox.isChecked())
      this.checkBox.startCheckedAnimation();
    else
      this.checkBox.startUncheckedAnimation();
  }
}
