/*
 * Writes non-empty success and failure bodies to the debug log; empty bodies are skipped.
 */
package com.ixvera.yangyu.util;

import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http监听<br/>
 * 记录请求结果日志
 *
 */
class LoggingHttpListener2 extends OnHttpLoadListener {
    @Override
    public void onFailure(String error) {
        if (!StringUtils.isEmpty(error)) {
            LogUtils.d(error);
        }
    }

    @Override
    public void onSuccess(String result) {
        if (!StringUtils.isEmpty(result)) {
            LogUtils.d(result);
            // A body that is not JSON, or that lacks a boolean "success" field, only prints a
            // stack trace.
            try {
                JSONObject object = new JSONObject(result);
                object.getBoolean("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
