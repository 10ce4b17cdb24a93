package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Shows no loading dialog; both outcomes go to handleTagResult, failure with a toast first.
 */
class PostingSubmitListener extends OnHttpLoadListener {

    final Posting posting;

    PostingSubmitListener(Posting posting) {
        this.posting = posting;
    }

    @Override
    public void onFailure(String str) {
        posting.showToast(R.string.toast_http_fail);
        posting.handleTagResult(str);
    }

    @Override
    public void onSuccess(String str) {
        posting.handleTagResult(str);
    }

}
