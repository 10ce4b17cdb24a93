/*
 * xUtils callback that hands only the response body string to subclasses and turns any failure
 * into a short fixed toast, discarding error and msg.
 */
package com.ixvera.yangyu.util;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 只关心结果字符串的回调；失败时提示网络错误
 */
public abstract class HttpCallBack extends RequestCallBack<String> {
	/**
	 * Used only to show the failure toast.
	 */
	private final Context context;

	public HttpCallBack(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		onSuccess(responseInfo.result);
	}

	public abstract void onSuccess(String result);

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
	}
}
