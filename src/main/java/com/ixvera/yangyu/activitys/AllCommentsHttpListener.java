package com.ixvera.yangyu.activitys;

import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Loads comments page by page. On failure, the toast shows first, then the body is handed to
 * parseResponse like a response.
 */
class AllCommentsHttpListener extends OnHttpLoadListener {
    final AllComments comments;

    AllCommentsHttpListener(AllComments comments) {
        this.comments = comments;
    }

    @Override
    public void onSuccess(String response) {
        comments.parseResponse(response);
    }

    @Override
    public void onFailure(String content) {
        comments.showToast(R.string.toast_http_fail);
        comments.parseResponse(content);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // After each page request, ends the list's load-more state and hides the loading view.
        comments.listView.onLoadMoreComplete();
        comments.loadingView.setVisibility(View.GONE);
    }

}
