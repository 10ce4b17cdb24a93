/*
 * Sends the master-introduction response, or the failure body followed by a toast, to
 * MasterIntroduce.parseResponse. When the request finishes, it sets the loading state layout to
 * error type 4.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class MasterIntroduceHttpListener extends OnHttpLoadListener {
    final MasterIntroduce introduce;

    MasterIntroduceHttpListener(MasterIntroduce introduce) {
        this.introduce = introduce;
    }

    @Override
    public void onSuccess(String response) {
        introduce.parseResponse(response);
    }

    @Override
    public void onFailure(String content) {
        introduce.parseResponse(content);
        introduce.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        introduce.loadingStateLayout.setErrorType(4);
    }
}
