/*
 * Wraps one xUtils HttpUtils per instance. The listener overloads wrap the OnHttpLoadListener in a
 * CachingRequestCallback that is given this HttpUtil; the RequestCallBack overload passes the
 * callback straight through.
 */
package com.ixvera.yangyu.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 网络请求：成功的结果默认缓存到sp，请求失败时交给监听
 */
public class HttpUtil {
	/**
	 * Package-private and true by default; cacheOnDisc sets it.
	 */
	boolean discCacheEnabled = true;
	private final HttpUtils httpUtils = new HttpUtils();

	public void cacheOnDisc(boolean enabled) {
		discCacheEnabled = enabled;
	}

	/** false时不用xUtils的GET内存缓存，请求一定发到服务器 */
	public void cacheInMemory(boolean enabled) {
		// Passing true leaves the HttpUtils default expiry unchanged.
		if (!enabled) {
			httpUtils.configCurrentHttpCacheExpiry(0);
		}
	}

	public void send(HttpRequest.HttpMethod method, String url, OnHttpLoadListener listener) {
		// With no params, an empty YyRequestParams is sent.
		send(method, url, new YyRequestParams(), listener);
	}

	public void send(HttpRequest.HttpMethod method, String url, YyRequestParams params, OnHttpLoadListener listener) {
		httpUtils.send(method, url, params, new CachingRequestCallback(this, listener));
	}

	public void send(HttpRequest.HttpMethod method, String url, YyRequestParams params, RequestCallBack<String> callBack) {
		httpUtils.send(method, url, params, callBack);
	}
}
