/*
 * Copies the WebView's current loading progress into WebViewActivity's loading bar each time it is
 * run.
 */
package com.ixvera.yangyu.activitys;

class WebViewProgressUpdater implements Runnable {
	final WebViewActivity.NavWebViewClient webTask;

	WebViewProgressUpdater(WebViewActivity.NavWebViewClient webTask) {
		this.webTask = webTask;
	}

	@Override
	public void run() {
		webTask.webViewActivity.loadingBar.setProgress(webTask.webViewActivity.webView.getProgress());
	}
}
