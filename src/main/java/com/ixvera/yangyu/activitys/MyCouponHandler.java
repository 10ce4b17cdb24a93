/*
 * Receives the share-result codes that MyCouponShareListener posts. 996 shows a failure toast, 997
 * shows a success toast and reloads the coupons, and any other code is ignored.
 */
package com.ixvera.yangyu.activitys;

import android.os.Handler;
import android.os.Message;

class MyCouponHandler extends Handler {
    final MyCoupon coupon;

    MyCouponHandler(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 996:
                coupon.showToast("分享失败");
                break;
            case 997:
                coupon.showToast("分享成功");
                coupon.loadCoupons();

                break;
        }
    }

}
