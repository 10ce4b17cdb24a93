/*
 * Guides a ViewDragHelper for a DragLayout that has a left panel and a main view. Drags are
 * clamped to the range 0 to openOffset. Each position change updates the layout's shared
 * currentOffset, repositions the shadow and the views, and notifies listeners. On release, the
 * velocity or the distance dragged decides whether open or close is called. Any child may be
 * captured.
 */
package com.ixvera.yangyu.views;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragLayoutCallback extends ViewDragHelper.Callback
{
  final DragLayout layout;

  DragLayoutCallback(DragLayout layout)
  {
    this.layout = layout;
  }

  public int clampViewPositionHorizontal(View child, int left, int dx)
  {
    // The bounds are tested on currentOffset plus dx, not on left. For example, with currentOffset
    // 10 and dx -15 the sum is -5, so left becomes 0.
    if (this.layout.currentOffset + dx < 0)
      left = 0;
    else if (this.layout.currentOffset + dx > this.layout.openOffset)
      left = this.layout.openOffset;
    return left;
  }

  public int getViewHorizontalDragRange(View child)
  {
    return this.layout.leftWidth;
  }

  public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
  {
    // Dragging the main view makes its left edge the offset. Dragging any other child adds its
    // reported left to the current offset, and the result is then clamped to 0..openOffset.
    if (changedView == this.layout.mainView)
      this.layout.currentOffset = left;
    else
      this.layout.currentOffset = (left + this.layout.currentOffset);
    if (this.layout.currentOffset < 0)
      this.layout.currentOffset = 0;
    else if (this.layout.currentOffset > this.layout.openOffset)
      this.layout.currentOffset = this.layout.openOffset;
    if (this.layout.shadowEnabled)
      this.layout.shadowView.layout(this.layout.currentOffset, 0, this.layout.currentOffset + this.layout.leftWidth, this.layout.leftHeight);
    if (changedView == this.layout.leftView)
    {
      // When the left panel is the dragged view, it is pinned back at the origin and the main view
      // is moved to the offset instead, so a drag on the panel slides the main view.
      this.layout.leftView.layout(0, 0, 0 + this.layout.leftWidth, 0 + this.layout.leftHeight);
      this.layout.mainView.layout(this.layout.currentOffset, 0, this.layout.currentOffset + this.layout.leftWidth, 0 + this.layout.leftHeight);
    }
    DragLayout.notifyOffsetChanged(this.layout, this.layout.currentOffset);
  }

  public void onViewReleased(View releasedChild, float xvel, float yvel)
  {
    super.onViewReleased(releasedChild, xvel, yvel);
    // Any rightward velocity opens and any leftward velocity closes. At zero velocity, the main
    // view opens past 30% of openOffset and the left panel past 70%. With openOffset 600, that
    // means currentOffset above 180 or above 420.
    if (xvel > 0.0F)
    {
      this.layout.open();
    }
    else if (xvel < 0.0F)
    {
      this.layout.close();
    }
    else if ((releasedChild == this.layout.mainView) && (this.layout.currentOffset > 0.3D * this.layout.openOffset))
    {
      this.layout.open();
    }
    else if ((releasedChild == this.layout.leftView) && (this.layout.currentOffset > 0.7D * this.layout.openOffset))
    {
      this.layout.open();
    }
    else
    {
      this.layout.close();
    }
  }

  public boolean tryCaptureView(View child, int pointerId)
  {
    return true;
  }
}
