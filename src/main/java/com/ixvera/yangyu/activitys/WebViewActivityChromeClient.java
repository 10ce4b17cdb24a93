/*
 * Copies each page title reported by the WebView into WebViewActivity's title text, then requests
 * focus on that text view.
 */
package com.ixvera.yangyu.activitys;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewActivityChromeClient extends WebChromeClient {
	final WebViewActivity webViewActivity;

	WebViewActivityChromeClient(WebViewActivity webViewActivity) {
		super();
		this.webViewActivity = webViewActivity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		webViewActivity.titleText.setText(title);
		webViewActivity.titleText.requestFocus();
	}
}
