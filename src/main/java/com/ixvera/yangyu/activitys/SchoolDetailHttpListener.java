package com.ixvera.yangyu.activitys;

import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class SchoolDetailHttpListener extends OnHttpLoadListener {

    final SchoolDetail detail;

    SchoolDetailHttpListener(SchoolDetail detail) {
        this.detail = detail;
    }

    /**
     * Both outcomes pass the string to parseResponse, failure with a toast; onFinished hides the
     * inline loadingView.
     */
    @Override
    public void onFailure(String str) {
        detail.parseResponse(str);
        detail.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onSuccess(String str) {
        detail.parseResponse(str);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        detail.loadingView.setVisibility(View.GONE);
    }

}
