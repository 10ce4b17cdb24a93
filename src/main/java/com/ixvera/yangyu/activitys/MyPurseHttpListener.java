package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Sends purse data from either callback to parseResponse. onFinished sets the loading state to type
 * 4.
 */
class MyPurseHttpListener extends OnHttpLoadListener {
    final MyPurse purse;

    MyPurseHttpListener(MyPurse purse) {
        this.purse = purse;
    }

    @Override
    public void onSuccess(String response) {
        purse.parseResponse(response);

    }

    @Override
    public void onFailure(String content) {
        purse.showToast(R.string.toast_http_fail);
        purse.parseResponse(content);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        purse.loadingState.setErrorType(4);
    }

}
