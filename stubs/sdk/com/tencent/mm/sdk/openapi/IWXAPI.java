// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi): see WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);

    /** Reads a result that sendReq handed to the app's WXPayEntryActivity; false if the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
