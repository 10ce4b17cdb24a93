/*
 * Handles the order confirmation response. When success is true it reads pricePayed and thirdPayPS
 * from data. A positive amount starts an Alipay payment on a background thread. Zero or less
 * counts as already paid: the used coupon is marked invalid, the service selection, detail and
 * counselor screens are closed, and the counselor screen is opened again.
 */
package com.ixvera.yangyu.activitys;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppManager;
import com.ixvera.yangyu.bean.Discount;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceConfirmHttpListener extends OnHttpLoadListener {

    final ServiceConfirm confirm;

    ServiceConfirmHttpListener(ServiceConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onFailure(String str) {
        confirm.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onSuccess(String str) {
        LogUtils.d(str);
        boolean isSuccess;
        try {
            JSONObject obj = new JSONObject(str);
            isSuccess = obj.getBoolean("success");
            if (isSuccess) {
                int josn1 = JSON
                        .parseObject(obj.getString("data"))
                        .getInteger(
                                "pricePayed");
                String thirdPayPS = JSON
                        .parseObject(obj.getString("data"))
                        .getString(
                                "thirdPayPS");
                // For example, pricePayed 0 skips Alipay entirely, while pricePayed 30 passes
                // thirdPayPS to the pay thread, and its result later comes back through the
                // confirm screen's handler.
                if (josn1 > 0) {
                    Runnable alipayRunnable = new AlipayRunnable(this, thirdPayPS);
                    Thread payThread = new Thread(alipayRunnable);
                    payThread.start();
                } else {
                    confirm.showLongToast("支付成功");
                    // Service 1 uses the user's first discount and every other service uses the
                    // second, so both indexes must exist when the coupon box is checked.
                    if (confirm.useCouponCheck.isChecked()) {
                        if (confirm.serviceId == 1) {
                            List<Discount> discounts = confirm.userInfo.getDiscounts();
                            discounts.get(0).setValid(false);
                        } else {
                            List<Discount> discounts = confirm.userInfo.getDiscounts();
                            discounts.get(1).setValid(false);
                        }
                    }
                    AppManager.getAppManager().finishActivity(
                            ServiceSelect.class);
                    AppManager.getAppManager().finishActivity(
                            ServiceDetail.class);
                    AppManager.getAppManager().finishActivity(MyCounselor.class);
                    confirm.openActivity(MyCounselor.class);
                    confirm.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
