/*
 * Loads each followed link into the same WebView and returns true, so the system hands it to no
 * other app.
 */
package com.ixvera.yangyu.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside WebDisplay's WebView.
 */
class DisplayWebViewClient extends WebViewClient {

	DisplayWebViewClient(WebDisplay webDisplay) {
		super();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
