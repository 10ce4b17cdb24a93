/*
 * Connects the master-comments request to MasterComments by passing the response, or the failure
 * body after a toast, to parseResponse. When the request finishes, it ends loading and sets the
 * loading layout to error type 4.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class MasterCommentsHttpListener extends OnHttpLoadListener {
    final MasterComments comments;

    MasterCommentsHttpListener(MasterComments comments) {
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
        comments.finishLoading();
        comments.loadingLayout.setErrorType(4);
    }
}
