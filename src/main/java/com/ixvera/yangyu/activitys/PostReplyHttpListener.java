package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Both outcomes pass the response string to handleReplyResult, failure with a toast first; the dialog
 * opened in onStart is closed in onFinished.
 */
class PostReplyHttpListener extends OnHttpLoadListener {

    final PostReplyActivity activity;

    PostReplyHttpListener(PostReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String str) {
        activity.showToast(R.string.toast_http_fail);
        activity.handleReplyResult(str);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingDialog(false);
    }

    @Override
    public void onSuccess(String str) {
        activity.handleReplyResult(str);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        activity.closeLoadingDialog();
    }
}
