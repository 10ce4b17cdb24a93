/*
 * Relays scroll and touch callbacks to each listener held in a ChattyListView's scrollListeners
 * and touchListeners lists. Each method reads the list size once and then calls every entry in
 * index order. A null list means nothing is called and onTouch returns false.
 */
package com.ixvera.yangyu.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

class ChattyListViewForwarder implements ChattyListView.OnScrollTouchListener
{
  final ChattyListView listView;

  ChattyListViewForwarder(ChattyListView listView)
  {
    this.listView = listView;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if (this.listView.scrollListeners != null)
    {
      int size = this.listView.scrollListeners.size();
      for (int i = 0; i < size; i++)
        this.listView.scrollListeners.get(i).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (this.listView.scrollListeners != null)
    {
      int size = this.listView.scrollListeners.size();
      for (int i = 0; i < size; i++)
        this.listView.scrollListeners.get(i).onScrollStateChanged(view, scrollState);
    }
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    boolean handled = false;
    if (this.listView.touchListeners != null)
    {
      int size = this.listView.touchListeners.size();
      // The |= operator, unlike a short-circuit, lets every touch listener see the event even
      // after one has handled it. The result is true if any listener returned true.
      for (int i = 0; i < size; i++)
        handled |= this.listView.touchListeners.get(i).onTouch(view, event);
    }
    return handled;
  }
}
