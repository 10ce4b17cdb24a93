package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * For pull-to-refresh: both outcomes go to parseResponse, no dialog is shown, and onFinished
 * ends the refresh state.
 */
class PostListRefreshListener extends OnHttpLoadListener {

    final PostListActivity activity;

    PostListRefreshListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String str) {
        activity.showToast(R.string.toast_http_fail);
        activity.parseResponse(str);
    }

    @Override
    public void onSuccess(String str) {
        activity.parseResponse(str);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        activity.finishRefreshing();
    }

}
