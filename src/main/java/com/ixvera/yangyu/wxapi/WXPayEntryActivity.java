/*
 * Receives a WeChat SDK result when the activity opens: it hands its intent to the SDK with itself
 * as handler and then finishes. If onResp gets errCode 0, it sends a broadcast with a fixed action
 * for another screen to pick up.
 */
package com.ixvera.yangyu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信把支付结果交给它，成功时广播给确认购买页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			sendBroadcast(new Intent("com.ixvera.studyabroad.wexin_paysuccess"));
		}
	}
}
