/*
 * Clicking hides the reply screen's expression panel by setting it GONE, so it no longer takes up
 * layout space.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;

class PostReplyHideClickListener implements View.OnClickListener {

    final PostReplyActivity activity;

    PostReplyHideClickListener(PostReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.faceContainer.setVisibility(View.GONE);
    }
}
