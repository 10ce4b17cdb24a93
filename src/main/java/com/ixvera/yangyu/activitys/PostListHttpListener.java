package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Both outcomes pass the response string to handleFollowResult, failure with a toast first; the dialog
 * opened in onStart closes in onFinished.
 */
class PostListHttpListener extends OnHttpLoadListener {

    final PostListActivity activity;

    PostListHttpListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String str) {
        activity.showToast(R.string.toast_http_fail);
        activity.handleFollowResult(str);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingDialog(false);
    }

    @Override
    public void onSuccess(String str) {
        activity.handleFollowResult(str);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        activity.closeLoadingDialog();
    }
}
