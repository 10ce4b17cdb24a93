/*
 * Adapts the HTTP callbacks for MasterCollected. A failure toasts only after the body is parsed,
 * and finishing ends the screen's loading before setting its loading layout to error type 4.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Loads the collected-masters data. Success and failure bodies both go to parseResponse.
 */
class MasterCollectedHttpListener extends OnHttpLoadListener {
    final MasterCollected collected;

    MasterCollectedHttpListener(MasterCollected collected) {
        this.collected = collected;
    }

    @Override
    public void onSuccess(String response) {
        collected.parseResponse(response);
    }

    @Override
    public void onFailure(String content) {
        collected.parseResponse(content);
        collected.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        collected.finishLoading();
        // Type 4 is set with no check of how the request ended.
        collected.loadingLayout.setErrorType(4);
    }
}
