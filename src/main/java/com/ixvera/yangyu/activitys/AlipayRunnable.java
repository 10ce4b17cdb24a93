/*
 * Runs an Alipay payment off the UI thread: PayTask blocks in pay with the order string, then the
 * raw result goes back to the confirm screen's handler as a message.
 */
package com.ixvera.yangyu.activitys;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {

    private final String payInfo;

    final ServiceConfirmHttpListener callback;

    AlipayRunnable(ServiceConfirmHttpListener callback, String payInfo) {
        this.callback = callback;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(callback.confirm);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);

        Message msg = new Message();
        // The receiving handler has to check what against 1 to read obj as the pay result string.
        msg.what = 1;
        msg.obj = result;
        callback.confirm.handler.sendMessage(msg);
    }
}
