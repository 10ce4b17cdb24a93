/*
 * Hides WebDisplay's progress bar once the page reports exactly 100 percent loading progress. Any
 * lower value leaves the bar unchanged.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebDisplayChromeClient extends WebChromeClient {
	final WebDisplay webDisplay;

	WebDisplayChromeClient(WebDisplay webDisplay) {
		super();
		this.webDisplay = webDisplay;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			webDisplay.progressBar.setVisibility(View.GONE);
		}
	}
}
