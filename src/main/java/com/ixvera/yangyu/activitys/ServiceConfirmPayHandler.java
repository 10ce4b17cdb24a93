/*
 * Receives messages on the confirm screen's thread. Message 1 carries the raw Alipay result
 * string, parsed by Result. Status 9000 runs the same paid flow as a zero-price order, 8000 shows
 * a pending toast, and anything else shows a failure toast. Message 2 shows its object in a toast.
 */
package com.ixvera.yangyu.activitys;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvera.yangyu.apliy.Result;
import com.ixvera.yangyu.app.AppManager;
import com.ixvera.yangyu.bean.Discount;

import java.util.List;

class ServiceConfirmPayHandler extends Handler {

    final ServiceConfirm confirm;

    ServiceConfirmPayHandler(ServiceConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result result = new Result((String) msg.obj);
                String resultStatus = result.resultStatus;
                // TextUtils.equals accepts null, so a result with no status falls through to the
                // failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    confirm.showLongToast("支付成功");
                    if (confirm.useCouponCheck.isChecked()) {
                        // This follows the same rule as the zero-price path: service 1 invalidates
                        // discount 0, and any other service invalidates discount 1.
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
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    confirm.showToast("支付结果确认中");
                } else {
                    confirm.showToast("支付失败");
                }
                break;
            case 2:
                Toast.makeText(confirm,
                        "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }
    }
}
