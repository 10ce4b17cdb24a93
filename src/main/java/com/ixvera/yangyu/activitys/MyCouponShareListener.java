/*
 * Forwards ShareSDK share outcomes to MyCoupon's handler. It sends message 997 on completion and
 * 996 on error, and MyCouponHandler turns these into toasts and a coupon reload.
 */
package com.ixvera.yangyu.activitys;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class MyCouponShareListener implements PlatformActionListener {
    final MyCoupon coupon;

    MyCouponShareListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only action code 9 is forwarded, and other actions finish silently.
        switch (i) {
            case 9:
                coupon.handler.sendEmptyMessage(997);
                break;
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        switch (i) {
            case 9:
                coupon.handler.sendEmptyMessage(996);

                break;
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
