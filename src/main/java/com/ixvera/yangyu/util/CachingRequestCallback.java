/*
 * Bridges xUtils HTTP callbacks to an OnHttpLoadListener and keeps an offline copy of good
 * responses in shared preferences, one per URL. Start and cancel are passed straight on. A failure
 * hands the listener the last stored body for the same URL, and a success hands over the fresh
 * body. When the JSON "success" field reads "true" and the HttpUtil disc-cache switch is on, that
 * body is also stored. The key is the request URL's hashCode as a decimal string, so reads and
 * writes must build it the same way.
 */
package com.ixvera.yangyu.util;

import com.ixvera.yangyu.app.AppContext;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

/**
 * 网络访问的回调接口
 *  <br/>
 * 功能： 1.网络加载失败时，读取保存在sp中的离线数据<br/>
 * 2.监听请求的开始，和回调，对数据进行缓存到sp中
 *
 */
class CachingRequestCallback extends RequestCallBack<String> {
    /**
     * Read only in onSuccess, for its discCacheEnabled switch.
     */
    final HttpUtil httpUtil;
    private final OnHttpLoadListener listener;

    CachingRequestCallback(HttpUtil httpUtil,
                           OnHttpLoadListener listener) {
        this.httpUtil = httpUtil;
        this.listener = listener;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        LogUtils.i("网络请求报错：" + s);
        if (listener != null) {
            listener.onFinished();
            // null is passed as the default for a key that was never stored.
            String cache = PreferenceUtils.getPrefString(AppContext.context(),
                    getRequestUrl().hashCode() + "", null);
            listener.onFailure(cache);
        }
    }

    @Override
    public void onStart() {
        LogUtils.i("URL==" + this.getRequestUrl());
        super.onStart();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.i(responseInfo.result);
        if (listener != null) {
            // Both outcome paths call onFinished before the result callback, so the listener can
            // end its loading state first; onCancelled does not call it.
            listener.onFinished();
            listener.onSuccess(responseInfo.result);
            // Any parse error, missing field or storage error is swallowed here, after the
            // listener already has the result.
            try {
                // 通过json判断对于网络请求结果，只要成功就缓存
                JSONObject jsonObject = new JSONObject(responseInfo.result);
                String success = jsonObject.getString("success");
                if (success.equals("true")) {
                    // 缓存开关(如果打开才需要将结果缓存到sp)
                    if (httpUtil.discCacheEnabled) {
                        PreferenceUtils.setPrefString(AppContext.context(),
                                getRequestUrl().hashCode() + "", responseInfo.result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
