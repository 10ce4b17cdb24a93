// Stand-in for xUtils 2 (com.lidroid.xutils) RequestCallBack: the callbacks HttpUtils calls on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    private String mRequestUrl;

    /** The full request URL, query included; set before onStart. */
    public final String getRequestUrl() {
        return mRequestUrl;
    }

    public final void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
    }

    public void onStart() {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
