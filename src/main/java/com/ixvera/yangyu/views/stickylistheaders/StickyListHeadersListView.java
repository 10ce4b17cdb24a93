/*
 * Draws a list in which each row wraps an optional section header above its item, then paints one
 * more header over the top of the list. setAdapter keeps the section adapter and hands ListView a
 * wrapping adapter. Each wrapped row is a vertical LinearLayout with the header at child 0 and the
 * item at child 1, and the header shows only where the header id differs from the previous
 * position's. dispatchDraw reuses one header view across frames and pushes it up as the next
 * section's first row reaches it.
 */
package com.ixvera.yangyu.views.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView whose rows carry their section header above the first row of each section; the
 * header of the top section stays pinned. List positions are the adapter's positions.
 */
public class StickyListHeadersListView extends ListView {
	/**
	 * Source of items, header views and header ids; startsSection compares its ids.
	 */
	private StickyListHeadersAdapter mAdapter;
	/**
	 * Header view painted over the list; cleared in setAdapter so a view from the old adapter is
	 * not passed back as convertView.
	 */
	private View mStickyHeader;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overload takes the section adapter, while super.setAdapter receives the wrapper.
	 */
	public void setAdapter(StickyListHeadersAdapter adapter) {
		mAdapter = adapter;
		mStickyHeader = null;
		super.setAdapter(new SectionRowAdapter());
	}

	private boolean startsSection(int position) {
		// Position 0 always starts a section; with header ids 5, 5, 7 the sections start at
		// positions 0 and 2.
		return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// With no adapter or no visible rows nothing is pinned.
		if (mAdapter == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		// The first visible position gives the section the pinned header belongs to.
		mStickyHeader = mAdapter.getHeaderView(first, mStickyHeader, this);
		// The header is not attached to the list, so it is measured at full width and its own
		// height and laid out by hand before it can be drawn.
		mStickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mStickyHeader.layout(0, 0, getWidth(), mStickyHeader.getMeasuredHeight());
		int top = 0;
		// Child 1 is the row under the top row; if it starts a section, its own header sits at its
		// top.
		View next = getChildAt(1);
		if (next != null && startsSection(first + 1)) {
			// With a header 40 px high and the next row's top at 25 px, top is -15, so the pinned
			// header slides up 15 px; at 40 px or more, top stays 0.
			top = Math.min(0, next.getTop() - mStickyHeader.getHeight());
		}
		// The translation sits between save and restore so it does not shift later drawing.
		canvas.save();
		canvas.translate(0, top);
		mStickyHeader.draw(canvas);
		canvas.restore();
	}

	private class SectionRowAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		/**
		 * Observers go to the section adapter, so its change notices reach the ListView.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The wrapper has one view type, so a recycled row is one of its own LinearLayouts
			// with a header and an item.
			LinearLayout row = (LinearLayout) convertView;
			View header = null, item = null;
			if (row == null) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
			} else {
				header = row.getChildAt(0);
				item = row.getChildAt(1);
				// Children are removed before rebinding because the section adapter may hand back
				// new views; they are then re-added header first.
				row.removeAllViews();
			}
			header = mAdapter.getHeaderView(position, header, row);
			item = mAdapter.getView(position, item, row);
			// GONE rather than INVISIBLE, so rows inside a section take no header space.
			header.setVisibility(startsSection(position) ? View.VISIBLE : View.GONE);
			row.addView(header);
			row.addView(item);
			return row;
		}
	}
}
