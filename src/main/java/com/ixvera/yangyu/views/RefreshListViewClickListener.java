/*
 * On click, starts a load-more when loadMoreEnabled is set and loadMoreState is not already 1.
 * With refresh enabled, it also requires that refreshState is not 2. The state is set to 1 before
 * loadMore runs, so repeated clicks do not start it again.
 */
package com.ixvera.yangyu.views;

import android.view.View;

class RefreshListViewClickListener
  implements View.OnClickListener
{
  final RefreshListView listView;

  RefreshListViewClickListener(RefreshListView listView)
  {
    this.listView = listView;
  }

  public void onClick(View view)
  {
    if (this.listView.loadMoreEnabled)
    {
      if (this.listView.refreshEnabled)
      {
        if ((this.listView.loadMoreState != 1) && (this.listView.refreshState != 2))
        {
          this.listView.loadMoreState = 1;
          this.listView.loadMore();
        }
        return;
      }
      if (this.listView.loadMoreState != 1)
      {
        this.listView.loadMoreState = 1;
        this.listView.loadMore();
      }
    }
  }
}
