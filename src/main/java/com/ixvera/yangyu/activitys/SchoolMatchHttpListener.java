package com.ixvera.yangyu.activitys;

import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class SchoolMatchHttpListener extends OnHttpLoadListener {

    final SchoolMatch match;

    SchoolMatchHttpListener(SchoolMatch match) {
        this.match = match;
    }

    /**
     * Both outcomes pass the string to parseResponse, failure with a toast first; onFinished hides
     * the inline loadingView.
     */
    @Override
    public void onFailure(String str) {
        match.showToast(R.string.toast_http_fail);
        match.parseResponse(str);
    }

    @Override
    public void onSuccess(String str) {
        match.parseResponse(str);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        match.loadingView.setVisibility(View.GONE);
    }

}
