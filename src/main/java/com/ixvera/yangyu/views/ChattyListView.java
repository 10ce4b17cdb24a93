/*
 * Routes scroll and touch events through one forwarder object that the constructor registers with
 * the base ListView. The overridden setters never reach the base class; they only append to lists
 * held on this view, and the forwarder is built with a reference to this view.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView that keeps every scroll and touch listener set on it instead of only the last one.
 */
public class ChattyListView extends ListView {

	interface OnScrollTouchListener extends AbsListView.OnScrollListener, View.OnTouchListener {
	}

	/**
	 * Both lists stay null until the first matching setter call, and every call appends, so a
	 * listener passed twice is stored twice.
	 */
	List<AbsListView.OnScrollListener> scrollListeners;
	List<View.OnTouchListener> touchListeners;

	public ChattyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The forwarder goes to both base setters, so its type must implement both listener
		// interfaces; after this, the overrides keep it as the only listener the base class sees.
		ChattyListViewForwarder forwarder = new ChattyListViewForwarder(this);
		super.setOnScrollListener(forwarder);
		super.setOnTouchListener(forwarder);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		if (scrollListeners == null) {
			scrollListeners = new ArrayList<AbsListView.OnScrollListener>();
		}
		scrollListeners.add(listener);
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		if (touchListeners == null) {
			touchListeners = new ArrayList<View.OnTouchListener>();
		}
		touchListeners.add(listener);
	}
}
