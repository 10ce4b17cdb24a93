package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class SomeOnePostListHttpListener extends OnHttpLoadListener {

    final SomeOnePostListActivity activity;

    SomeOnePostListHttpListener(SomeOnePostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String str) {
        activity.parseResponse(str);
        activity.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onSuccess(String str) {
        activity.parseResponse(str);
    }

    /**
     * Both outcomes pass the string to parseResponse, failure with a toast; onFinished ends the
     * loading state.
     */
    @Override
    public void onFinished() {
        super.onFinished();
        activity.finishLoading();
    }

}
