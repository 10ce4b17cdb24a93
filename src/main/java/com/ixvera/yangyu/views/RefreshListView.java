/*
 * Adds a header whose top padding grows as the user drags down at the top of the list, and a
 * footer text that triggers loading the next page. Touch handling tracks the pull distance through
 * the refresh states and calls the refresh listener on a release past the header height. The owner
 * calls onRefreshComplete and onLoadMoreComplete to reset. The list registers itself as its own
 * scroll listener and passes the callbacks on to one outside listener.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. The header row is always present (item positions
 * start at 1) and has no height unless pulled or refreshing. The footer "加载更多" loads the next
 * page on a click, or on reaching the end when auto load-more is on.
 * refreshState: 0 idle, 1 pulling, 3 pulled far enough to release, 2 refreshing.
 * loadMoreState: 0 idle, 1 loading.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	boolean loadMoreEnabled = true;
	boolean refreshEnabled = true;
	int loadMoreState;
	int refreshState;

	private boolean mAutoLoadMore;
	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	private OnScrollListener mScrollListener;
	private final LinearLayout mHeadView;
	private final LinearLayout mFootView;
	private final TextView mHeadText;
	private final TextView mFootText;
	private final RefreshListViewClickListener mFootClickListener;
	private final int mHeadHeight;
	/**
	 * Y of the touch where the pull began, or -1 while no pull has started.
	 */
	private float mStartY = -1;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Header and footer text are 50dp tall; this is also the pull needed to release into a
		// refresh.
		mHeadHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mHeadText = createText(context, "下拉刷新");
		mHeadView = new LinearLayout(context);
		mHeadView.addView(mHeadText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeadHeight));
		// A top padding of minus the text height hides the header row while keeping it in the
		// list; false makes it unselectable.
		mHeadView.setPadding(0, -mHeadHeight, 0, 0);
		addHeaderView(mHeadView, null, false);

		mFootText = createText(context, "加载更多");
		mFootClickListener = new RefreshListViewClickListener(this);
		mFootText.setOnClickListener(mFootClickListener);
		mFootView = new LinearLayout(context);
		mFootView.addView(mFootText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeadHeight));
		addFooterView(mFootView, null, false);
		// Registered through the base setter because the override below only stores the caller's
		// listener.
		super.setOnScrollListener(this);
	}

	private static TextView createText(Context context, String text) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		return textView;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		mAutoLoadMore = autoLoadMore;
	}

	public void setCanRefresh(boolean canRefresh) {
		refreshEnabled = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		loadMoreEnabled = canLoadMore;
		// Only the text is hidden; the footer row stays in the list.
		mFootText.setVisibility(canLoadMore ? VISIBLE : GONE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	/** Keeps the caller's scroll listener beside the list's own. */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	/**
	 * Shows the loading text and calls the listener; it leaves loadMoreState unchanged.
	 */
	void loadMore() {
		mFootText.setText("正在加载...");
		if (mLoadMoreListener != null) {
			mLoadMoreListener.onLoadMore();
		}
	}

	public void onLoadMoreComplete() {
		loadMoreState = 0;
		mFootText.setText("加载更多");
	}

	public void onRefreshComplete() {
		refreshState = 0;
		mHeadText.setText("下拉刷新");
		// Hides the header again by restoring the negative padding.
		mHeadView.setPadding(0, -mHeadHeight, 0, 0);
	}

	public void removeFootView() {
		removeFooterView(mFootView);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		// The count includes header and footer, so 20 rows give a count of 22, and the list is at
		// its end when the last visible position is 21. The footer's click listener is called
		// directly, the same path as a tap.
		if (mAutoLoadMore && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			mFootClickListener.onClick(mFootText);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pull handling is skipped during a refresh and when refresh is disabled.
		if (refreshEnabled && refreshState != 2) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can only start with the header row, position 0, on screen.
				mStartY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// If the list scrolls back to the top during the gesture, the pull starts from
				// this point.
				if (mStartY < 0 && getFirstVisiblePosition() == 0) {
					mStartY = event.getY();
				}
				// Finger travel is halved: 240 px down gives a pull of 120.
				int pulled = mStartY < 0 ? 0 : (int) (event.getY() - mStartY) / 2;
				if (pulled > 0) {
					// At density 2 the header is 100 px, so a pull of 120 reaches state 3 and a
					// pull of 80 stays at 1.
					refreshState = pulled >= mHeadHeight ? 3 : 1;
					mHeadText.setText(refreshState == 3 ? "松开刷新" : "下拉刷新");
					// Padding is the pull minus the header height, with the pull capped at twice
					// the height: a pull of 120 gives 20, and a pull of 300 is capped at 200,
					// giving 100.
					mHeadView.setPadding(0, Math.min(pulled, 2 * mHeadHeight) - mHeadHeight, 0, 0);
					// Consuming the move stops the list from scrolling while the header is pulled.
					return true;
				} else if (refreshState != 0) {
					// Moving back above the start point collapses the header.
					onRefreshComplete();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mStartY = -1;
				if (refreshState != 0) {
					// The list saw no moves of the pull, so it must not take this as a tap.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
				// Past the threshold, the header is shown in full and stays until
				// onRefreshComplete; short of it, the header collapses.
				if (refreshState == 3) {
					refreshState = 2;
					mHeadText.setText("正在刷新...");
					mHeadView.setPadding(0, 0, 0, 0);
					if (mRefreshListener != null) {
						mRefreshListener.onRefresh();
					}
				} else if (refreshState == 1) {
					onRefreshComplete();
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
