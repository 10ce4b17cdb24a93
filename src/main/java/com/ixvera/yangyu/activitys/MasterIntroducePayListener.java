/*
 * Handles the reply to a purchase made from MasterIntroduce, with a modal loading dialog around
 * the request. A purchase completes here only when the reply has both success and forFree true. In
 * that case a toast shows and a paysuccess broadcast carries payId. The user then goes to
 * ForgetPassword with type 2 when the known user has no mobile number, or to ServiceBuyed
 * otherwise.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.ixvera.yangyu.util.StringUtils;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MasterIntroducePayListener extends OnHttpLoadListener {
    final MasterIntroduce introduce;
    private final String payId;

    /**
     * payId is the id the success broadcast reports as paid.
     */
    MasterIntroducePayListener(MasterIntroduce introduce, String payId) {
        this.introduce = introduce;
        this.payId = payId;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(response);
        try {
            JSONObject object = new JSONObject(response);
            // A successful reply that is not free falls to the else branch and shows its messages.
            // A missing field throws and is only logged, with no toast.
            if (object.getBoolean("success") && object.getBoolean("forFree")) {
                introduce.showToast("购买成功");
                Intent intent = new Intent("com.ixvera.studyabroad.paysuccess");
                intent.putExtra("id", payId);
                introduce.sendBroadcast(intent);
                if (introduce.userInfo != null && StringUtils.isEmpty(introduce.userInfo.getMobile()))
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    introduce.openActivity(ForgetPassword.class, bundle);
                }else{
                    introduce.openActivity(ServiceBuyed.class);
                }
            } else {
                introduce.showToast(object.getString("messages"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String content) {
        introduce.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        introduce.closeLoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        introduce.showLoadingDialog(false);
    }
}
