/*
 * Subclasses must implement onSuccess and onFailure; onStart, onFinished and onCancelled are empty
 * hooks to override when needed.
 */
package com.ixvera.yangyu.util;

/**
 * HttpUtil的请求监听；onFailure收到该URL上次缓存的结果，没有则为null
 */
public abstract class OnHttpLoadListener {
	public void onStart() {
	}

	public void onFinished() {
	}

	public void onCancelled() {
	}

	public abstract void onSuccess(String result);

	public abstract void onFailure(String cache);
}
