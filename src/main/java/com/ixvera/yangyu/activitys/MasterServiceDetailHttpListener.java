package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Loads the service detail. Success and failure bodies both reach parseResponse, and onFinished
 * sets the loading layout to type 4 without closing a dialog.
 */
class MasterServiceDetailHttpListener extends OnHttpLoadListener {
    final MasterServiceDetail detail;

    MasterServiceDetailHttpListener(MasterServiceDetail detail) {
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
        detail.loadingLayout.setErrorType(4);
    }

}
