package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Keeps key so that handlePostResult gets the same key on failure as on success. The toast comes
 * first on failure, and the dialog opened in onStart closes in onFinished.
 */
class PostReplyTargetListener extends OnHttpLoadListener {

    final PostReplyActivity activity;

    private final String key;

    PostReplyTargetListener(PostReplyActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onFailure(String str) {
        activity.showToast(R.string.toast_http_fail);
        activity.handlePostResult(key, str);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingDialog(false);
    }

    @Override
    public void onSuccess(String str) {
        activity.handlePostResult(key, str);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        activity.closeLoadingDialog();
    }

}
