/*
 * Click handler for one tab of a PagerSlidingTabStrip. It switches the strip's pager to the page
 * index fixed at construction.
 */
package com.ixvera.yangyu.views;

import android.view.View;

class PagerTabClickListener
  implements View.OnClickListener
{
  private final int position;
  final PagerSlidingTabStrip strip;

  PagerTabClickListener(PagerSlidingTabStrip strip, int position)
  {
    this.strip = strip;
    this.position = position;
  }

  public void onClick(View view)
  {
    this.strip.pager.setCurrentItem(this.position);
  }
}
