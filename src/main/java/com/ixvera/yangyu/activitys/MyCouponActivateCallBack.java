/*
 * Handles the coupon-activation request for MyCoupon. On a success reply it replaces the user's
 * discounts with two valid entries, type 1 and type 2, and redraws the coupons. The type 2 entry
 * keeps the money of the current list's second item. Otherwise it shows the reply's messages.
 */
package com.ixvera.yangyu.activitys;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.bean.Discount;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

class MyCouponActivateCallBack extends RequestCallBack<String> {
    final MyCoupon coupon;

    MyCouponActivateCallBack(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onSuccess(ResponseInfo<String> profile) {
        LogUtils.d(profile.result);
        // getBooleanValue yields false when success is absent, so such replies take the else
        // branch.
        if (JSON.parseObject(profile.result).getBooleanValue("success")) {
            Discount discount = new Discount();
            discount.setType(1);
            discount.setValid(true);
            Discount one = new Discount();
            one.setType(2);
            // Index 1 of the current discounts is read, so that list must hold at least two items
            // before activation.
            one.setMoney(coupon.getDiscounts().get(1).getMoney());
            one.setValid(true);
            List<Discount> discounts = new ArrayList<>();
            discounts.add(discount);
            discounts.add(one);
            coupon.userInfo.setDiscounts(discounts);
            coupon.showCoupons();
        } else {
            coupon.showToast(JSON.parseObject(profile.result).getString("messages"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        coupon.showToast("正在激活优惠劵...");
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        coupon.showToast("优惠劵激活失败，请您重试一下吧，拜托");

    }

}
