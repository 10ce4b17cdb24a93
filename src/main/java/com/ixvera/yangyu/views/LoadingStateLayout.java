package com.ixvera.yangyu.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers the content while it loads or when there is nothing to show. Types: 1 load failed
 * (tap to retry), 2 loading, 3 no comments, 4 hidden, 5 no bought services, 6 no collected
 * masters. The activity handles the taps.
 */
public class LoadingStateLayout extends LinearLayout {
	private static final String[] TEXTS = { "", "加载失败，点击重新加载", "正在加载...", "暂无评论", "",
			"您还没有购买过服务", "您还没有收藏达人" };

	private final ProgressBar mProgressBar;
	private final TextView mTextView;
	private int mErrorState;

	public LoadingStateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		if (getBackground() == null) {
			setBackgroundColor(Color.WHITE);
		}
		mProgressBar = new ProgressBar(context);
		addView(mProgressBar);
		mTextView = new TextView(context);
		addView(mTextView);
	}

	public void setErrorType(int type) {
		mErrorState = type;
		setVisibility(type == 4 ? GONE : VISIBLE);
		mProgressBar.setVisibility(type == 2 ? VISIBLE : GONE);
		mTextView.setText(TEXTS[type]);
	}

	public int getErrorState() {
		return mErrorState;
	}
}
