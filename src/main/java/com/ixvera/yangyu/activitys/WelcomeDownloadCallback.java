/*
 * A download callback for Welcome that logs the saved file's path on success and ignores failures.
 */
package com.ixvera.yangyu.activitys;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

class WelcomeDownloadCallback extends RequestCallBack<File> {
	final Welcome welcome;

	WelcomeDownloadCallback(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// responseInfo.result is the downloaded File, so its path shows where the download was
		// stored.
		LogUtils.d("downloaded:" + responseInfo.result.getPath());
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
