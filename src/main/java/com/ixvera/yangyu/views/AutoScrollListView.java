/*
 * ListView that brings a requested row into view on its next layout pass, either by jumping or by
 * smooth scrolling. requestPositionToScreen records the row and asks for a layout. layoutChildren
 * then uses the request once and does nothing if the row is already visible. Otherwise it places
 * the row about a third of the way down the list.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollListView extends ListView {
    private static final float SCROLL_OFFSET_RATIO = 0.33f;

    /**
     * -1 means no request is pending.
     */
    private int pendingPosition = -1;
    private boolean smoothScroll;

    public AutoScrollListView(Context context) {
        super(context);
    }

    public AutoScrollListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AutoScrollListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        if (pendingPosition != -1) {
            int position = pendingPosition;
            pendingPosition = -1;
            // the first visible child does not count as on screen
            int firstChildPosition = getFirstVisiblePosition() + 1;
            int lastChildPosition = getLastVisiblePosition();
            if (position >= firstChildPosition && position <= lastChildPosition) {
                return;
            }
            // For a list 900 px tall, the row lands 297 px from the top.
            int verticalOffset = (int) (getHeight() * SCROLL_OFFSET_RATIO);
            if (!smoothScroll) {
                setSelectionFromTop(position, verticalOffset);
                // Laying out again applies the new selection within this same pass.
                super.layoutChildren();
            } else {
                // Before a long smooth scroll, the list first jumps to within snapDistance rows of
                // the target. With rows 11 to 15 visible this gives 8, so a target of 0 jumps to
                // row 8 and a target of 50 jumps to row 42, then each scrolls the rest smoothly.
                int snapDistance = 2 * (lastChildPosition - firstChildPosition);
                if (position < firstChildPosition) {
                    int jumpPosition = Math.min(position + snapDistance, getCount() - 1);
                    if (jumpPosition < firstChildPosition) {
                        setSelection(jumpPosition);
                        super.layoutChildren();
                    }
                } else {
                    int jumpPosition = Math.max(position - snapDistance, 0);
                    if (jumpPosition > lastChildPosition) {
                        setSelection(jumpPosition);
                        super.layoutChildren();
                    }
                }
                smoothScrollToPositionFromTop(position, verticalOffset);
            }
        }
    }

    public void requestPositionToScreen(int position, boolean smoothScroll) {
        this.pendingPosition = position;
        this.smoothScroll = smoothScroll;
        requestLayout();
    }

}
