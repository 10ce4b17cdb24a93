/*
 * Runs the Alipay PayTask for the given order info and posts the raw result string to
 * PayForService's handler as msg.obj.
 */
package com.ixvera.yangyu.activitys;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayForServiceAlipayRunnable implements Runnable {
    final PayForService service;
    private final String orderInfo;

    PayForServiceAlipayRunnable(PayForService service, String orderInfo) {
        this.service = service;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(service);
        // PayTask.pay waits for the payment flow to return, so this runnable must run off the main
        // thread.
        String result = alipay.pay(orderInfo);
        Message msg = new Message();
        msg.obj = result;
        service.handler.sendMessage(msg);
    }
}
