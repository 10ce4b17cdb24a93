package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Success goes to handlePostResult, failure is reported with a toast. The loading dialog from
 * onStart closes in onFinished.
 */
class PostingSilentListener extends OnHttpLoadListener {

    final Posting posting;

    PostingSilentListener(Posting posting) {
        this.posting = posting;
    }

    @Override
    public void onFailure(String str) {
        posting.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onStart() {
        super.onStart();
        posting.showLoadingDialog(false);
    }

    @Override
    public void onSuccess(String str) {
        posting.handlePostResult(str);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        posting.closeLoadingDialog();
    }
}
