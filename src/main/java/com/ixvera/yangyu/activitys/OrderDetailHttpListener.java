package com.ixvera.yangyu.activitys;

import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Loads order detail. Both bodies reach parseResponse, and the loading view is hidden when the
 * request finishes.
 */
class OrderDetailHttpListener extends OnHttpLoadListener {
    final OrderDetail detail;

    OrderDetailHttpListener(OrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSuccess(String response) {
        detail.parseResponse(response);

    }

    @Override
    public void onFailure(String content) {
        detail.parseResponse(content);
        detail.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        detail.loadingView.setVisibility(View.GONE);
    }

}
