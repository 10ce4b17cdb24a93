// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): answers every payment not paid (6001) in Alipay's result form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Test code only: "9000" makes pay() answer paid. */
    public static String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        String status = sResultStatus;
        return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户中途取消" : "") + "};result={}";
    }
}
