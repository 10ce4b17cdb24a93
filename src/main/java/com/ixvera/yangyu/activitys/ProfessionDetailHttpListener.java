package com.ixvera.yangyu.activitys;

import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Both outcomes pass the string to parseResponse, failure with a toast; onFinished hides the inline
 * loadingView rather than a dialog.
 */
class ProfessionDetailHttpListener extends OnHttpLoadListener {

    final ProfessionDetail detail;

    ProfessionDetailHttpListener(ProfessionDetail detail) {
        this.detail = detail;
    }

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
