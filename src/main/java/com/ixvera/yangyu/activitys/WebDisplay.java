/*
 * Shows a web page in a WebView, taking the URL and the title-bar text from the "url" and "title"
 * intent extras. JavaScript is enabled, and page events go to WebDisplayChromeClient and
 * DisplayWebViewClient. Back walks the page history before closing the screen.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class WebDisplay extends BaseActivity {

	private WebView webView;
	ProgressBar progressBar;
	private String url;
	private String title;
	protected void initView() {
		TextView txt_title = (TextView)getViewById(R.id.btn_back);
		Button btn_info = (Button)getViewById(R.id.btn_complete);
		btn_info.setVisibility(View.GONE);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		txt_title.setText(title);
		webView = (WebView)getViewById(R.id.webview);
		progressBar =(ProgressBar)getViewById(R.id.progress_load);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebDisplayChromeClient(this));
		webView.setWebViewClient(new DisplayWebViewClient(this));
	}
	
	@Override
    public void onBackPressed() {
        // Back goes to the previous page while the WebView has history, and finishes the activity
        // only once none is left.
        if (webView.canGoBack()) {
        	webView.goBack();
        } else {
            finish();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webdisplay);
		initView();
	}
}
