package com.ixvera.yangyu.views.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that draws a section header pinned at its top; the next section's header pushes it up.
 */
public class PinnedHeaderListView extends ListView {
	private View headerView;
	private boolean headerVisible;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** Shows title in the pinned header; sectionEnds: the second visible row starts a new section. */
	void configureHeaderView(String title, boolean sectionEnds) {
		if (headerView == null) {
			return;
		}
		((TextView) headerView).setText(title);
		int height = headerView.getMeasuredHeight();
		int top = 0;
		View first = getChildAt(0);
		if (sectionEnds && first != null && first.getBottom() < height) {
			top = first.getBottom() - height;
		}
		headerView.layout(0, top, headerView.getMeasuredWidth(), top + height);
		headerVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			canvas.save();
			canvas.translate(0, headerView.getTop());
			headerView.draw(canvas);
			canvas.restore();
		}
	}
}
