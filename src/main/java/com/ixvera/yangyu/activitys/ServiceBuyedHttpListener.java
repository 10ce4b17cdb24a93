/*
 * Passes the purchased-services response to handleServicesResult on both outcomes, with a toast
 * first on failure. When the request finishes it ends the refresh or load-more state and sets the
 * loading state to error type 4.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class ServiceBuyedHttpListener extends OnHttpLoadListener {

    final ServiceBuyed buyed;

    ServiceBuyedHttpListener(ServiceBuyed buyed) {
        this.buyed = buyed;
    }

    @Override
    public void onFailure(String str) {
        buyed.showToast(R.string.toast_http_fail);
        buyed.handleServicesResult(str);
    }

    @Override
    public void onSuccess(String str) {
        buyed.handleServicesResult(str);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        buyed.finishRefreshLoad();
        buyed.loadingState.setErrorType(4);
    }

}
