/*
 * Handles the cash withdrawal response. A true success flag opens ExtractCashSuccess with the
 * amount. Otherwise the server's messages text is toasted, and a network failure shows the
 * HTTP-failure toast.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.ixvera.yangyu.util.StringUtils;
import com.lidroid.xutils.util.LogUtils;

class ExtractCashListener extends OnHttpLoadListener {
	final ExtractCash extractCash;
	/**
	 * The amount handed to the success screen under the money key.
	 */
	private final float money;

	ExtractCashListener(ExtractCash extractCash, float money) {
		this.extractCash = extractCash;
		this.money = money;
	}

	@Override
	public void onSuccess(String response) {
		if (!StringUtils.isEmpty(response)) {
			LogUtils.d(response);
			// An empty response is ignored silently. getBooleanValue reads a missing success key
			// as false, which leads to the messages branch.
			if (JSON.parseObject(response).getBooleanValue("success")) {
				Bundle data = new Bundle();
				data.putFloat("money", money);
				extractCash.openActivity(ExtractCashSuccess.class, data);
			} else {
				extractCash.showToast(JSON.parseObject(response).getString("messages"));
			}
		}
	}

	@Override
	public void onFailure(String response) {
		extractCash.showToast(R.string.toast_http_fail);
	}
}
