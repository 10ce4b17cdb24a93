/*
 * Browser screen that loads the "URL" intent extra in a WebView with back, forward and refresh
 * buttons. NavWebViewClient keeps followed links inside this view and swaps the progress bar and
 * divider line while a page loads. It also resets the back and forward button states when a page
 * finishes, and onClick resets them again after each button press. onDestroy tears the WebView
 * down.
 */
package com.ixvera.yangyu.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.DimenUtils;

/**
 * Url加载 Activity
 */


public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	WebView webView;// WebView

	ProgressBar loadingBar;// 网页加载进度条

	TextView titleText;// Title

	private ImageButton backButton, nextButton, refreshButton;// 上一页，下一页，刷新按钮

	private View line;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("URL"); // 获取传递进来的URL值

		titleText = (TextView) getViewById(R.id.tv_activityTitle);
		// The title width is the screen width held by the base activity minus 170 dp converted by
		// DimenUtils.dip2px. If that conversion gives 510 px on a 1080 px screen, the title is 570
		// px wide.
		titleText.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth - DimenUtils.dip2px(this, 170), LinearLayout.LayoutParams.WRAP_CONTENT));
		loadingBar = (ProgressBar) getViewById(R.id.pb_webloading);
		line = getViewById(R.id.view_line);
		loadingBar.setVisibility(View.GONE);
		line.setVisibility(View.VISIBLE);
		backButton = (ImageButton)getViewById(R.id.btn_web_back);
		nextButton = (ImageButton)getViewById(R.id.btn_web_next);
		refreshButton = (ImageButton)getViewById(R.id.btn_web_refresh);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		// Both navigation buttons start disabled; they are enabled only when a later check finds
		// WebView history in that direction.
		backButton.setEnabled(false);
		nextButton.setEnabled(false);
		webView = (WebView) getViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true); // 让WebView支持JavaScript
		// Wide viewport plus overview mode lays the page out at its own viewport width and zooms
		// out to fit the screen.
		webView.getSettings().setUseWideViewPort(true);  
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.loadUrl(url); // WebView 加载页面
		webView.setWebViewClient(new NavWebViewClient());
		webView.setWebChromeClient(new WebViewActivityChromeClient(this));
	}

	/**
	 * 内部类,继承 WebViewClient 类
	 */
	class NavWebViewClient extends WebViewClient {
		final WebViewActivity webViewActivity = WebViewActivity.this;

		/**
		 * 重写WebViewClient 类的方法,处理 WebView 控件显示网页
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps followed links inside this WebView
			// rather than handing them to another app.
			webView.loadUrl(url);// 用 WebView控件显示网页
			return true;
		}

		/**
		 * 开始载入页面调用的，我们可以设定一个loding的页面，告诉用户程序在等待网络响应
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The progress bar and the divider line swap places: the bar shows while a page loads,
			// and the line shows once loading ends.
			loadingBar.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
		}

		/**
		 * 在页面加载结束时调用。我们可以关闭loading条，切换程序动作
		 */
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadingBar.setVisibility(View.GONE);
			line.setVisibility(View.VISIBLE);
			// Back and forward availability are re-read from the WebView each time a page
			// finishes.
			if(webView!=null&&webView.canGoForward()){
				nextButton.setEnabled(true);
			}else{
				nextButton.setEnabled(false);
			}
			if(webView!=null&&webView.canGoBack()){
				backButton.setEnabled(true);
			}else{
				backButton.setEnabled(false);
			}
		}

		/**
		 * 在加载资源时通知主程序
		 */
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			// Each resource load posts a WebViewProgressUpdater, built with this client, to the UI
			// thread.
			runOnUiThread(new WebViewProgressUpdater(this));
		}

		
	}
	
	@Override
    public void onBackPressed() {
        if (webView!=null&&webView.canGoBack()) {
        	webView.goBack();
        } else {
            finish();
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_web_back://返回
			if(webView!=null&&webView.canGoBack()){
				webView.goBack();
			}
			break;
		case R.id.btn_web_next://下一页
			if(webView!=null&&webView.canGoForward()){
				webView.goForward();
			}
			break;
		case R.id.btn_web_refresh://刷新
			if(webView!=null){
				webView.reload();
			}			
			break;
		}
		// After any button press the enabled states are re-read from the WebView. onPageFinished
		// reads them again when the new page completes.
		if(webView!=null&&webView.canGoForward()){
			nextButton.setEnabled(true);
		}else{
			nextButton.setEnabled(false);
		}
		if(webView!=null&&webView.canGoBack()){
			backButton.setEnabled(true);
		}else{
			backButton.setEnabled(false);
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy() releases the WebView, and webView must not be
		// used after this point.
		webView.removeAllViews();
		webView.destroy();
	}
}
