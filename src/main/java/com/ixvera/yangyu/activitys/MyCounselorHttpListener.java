package com.ixvera.yangyu.activitys;

import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Loads counselor pages. On failure, the toast shows first, then the body goes to parseResponse as
 * if it were a response.
 */
class MyCounselorHttpListener extends OnHttpLoadListener {
    final MyCounselor counselor;

    MyCounselorHttpListener(MyCounselor counselor) {
        this.counselor = counselor;
    }

    @Override
    public void onSuccess(String response) {
        counselor.parseResponse(response);
    }

    @Override
    public void onFailure(String content) {
        counselor.showToast(R.string.toast_http_fail);
        counselor.parseResponse(content);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // After each request, completes load-more on the list and hides the loading view.
        counselor.listView.onLoadMoreComplete();
        counselor.loadingView.setVisibility(View.GONE);
    }

}
