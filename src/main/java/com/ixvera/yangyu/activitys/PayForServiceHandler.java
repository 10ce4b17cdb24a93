/*
 * Parses the Alipay result string in msg.obj into a Result and branches on its resultStatus. Only
 * 9000 reaches onPaySuccess, and a null status falls through to the failure toast.
 */
package com.ixvera.yangyu.activitys;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvera.yangyu.apliy.Result;

class PayForServiceHandler extends Handler {
    final PayForService service;

    PayForServiceHandler(PayForService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Result result = new Result((String) msg.obj);
        String resultStatus = result.resultStatus;

        if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
            service.onPaySuccess();

        } else if (TextUtils.equals(resultStatus, "8000")) {// 支付结果确认中
            service.showToast("支付结果确认中");
        } else {// 支付失败
            service.showToast("支付失败");
        }
    }
}
