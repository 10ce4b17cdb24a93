package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Passes the home-page response, or the failure body after a toast, to parseResponse. It has no
 * start or finish handling.
 */
class MyHomePageHttpListener extends OnHttpLoadListener {
    final MyHomePage page;

    MyHomePageHttpListener(MyHomePage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String response) {
        page.parseResponse(response);
    }

    @Override
    public void onFailure(String content) {
        page.showToast(R.string.toast_http_fail);
        page.parseResponse(content);
    }
}
