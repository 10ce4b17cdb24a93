/*
 * Handles the reply to creating a payment order on PayForService, with a modal loading dialog
 * around the request. On a success reply it starts the chosen payment. For payMethod 2 it hands
 * the Alipay order string to startAlipay and stores the order sn from data. For payMethod 1 it
 * stores the sn from weixinNative, turns that object into a PayReq and sends it through the WeChat
 * API. HTTP failures and JSON errors show the failure toast.
 */
package com.ixvera.yangyu.activitys;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

class PayForServiceHttpListener extends OnHttpLoadListener {
    final PayForService service;

    PayForServiceHttpListener(PayForService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Any other payMethod value passes a success reply without starting a payment or
            // setting orderSn.
            if (object.getBoolean("success")) {
                // 2: Alipay, 1: WeChat Pay
                if (service.payMethod == 2) {
                    // startAlipay receives alipayNative before sn is read. If the data object is
                    // missing, the throw comes after that call and orderSn stays unset.
                    service.startAlipay(object.getString("alipayNative"));
                    JSONObject data = object.getJSONObject("data");
                    service.orderSn = data.getString("sn");
                } else if (service.payMethod == 1) {
                    JSONObject jsonObject = object.getJSONObject("weixinNative");
                    service.orderSn = jsonObject.getString("sn");
                    String appId = "YOUR_WEIXIN_APP_ID";
                    // weixinNative is read again as a string and mapped by fastjson onto PayReq,
                    // so its keys must match PayReq's field names.
                    PayReq req = JSON.parseObject(object.getString("weixinNative"), PayReq.class);
                    IWXAPI api = WXAPIFactory.createWXAPI(service, null);
                    api.registerApp(appId);
                    api.sendReq(req);
                }
            } else {
                service.showToast(object.getString("messages"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            service.showToast(R.string.toast_http_fail);
        }
    }

    @Override
    public void onFailure(String content) {
        service.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        service.closeLoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        service.showLoadingDialog(false);
    }
}
