/*
 * Handles the reply to a purchase made from MasterServiceDetail in the same way as
 * MasterIntroducePayListener. The loading dialog opens on start and closes on finish. A reply with
 * success and forFree both true shows a toast and broadcasts the paysuccess action with payId. It
 * then opens ForgetPassword with type 2 when the user is known but has no mobile number, and
 * ServiceBuyed otherwise.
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

class MasterServiceDetailPayListener extends OnHttpLoadListener {
    final MasterServiceDetail detail;
    private final String payId;

    MasterServiceDetailPayListener(MasterServiceDetail detail, String payId) {
        this.detail = detail;
        this.payId = payId;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(response);
        try {
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("success") && object.getBoolean("forFree")) {
                detail.showToast("购买成功");
                Intent intent = new Intent("com.ixvera.studyabroad.paysuccess");
                intent.putExtra("id", payId);
                detail.sendBroadcast(intent);
                // A null userInfo goes to ServiceBuyed, since the mobile check applies only to a
                // known user.
                if (detail.userInfo != null && StringUtils.isEmpty(detail.userInfo.getMobile()))
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    detail.openActivity(ForgetPassword.class, bundle);
                }else{
                    detail.openActivity(ServiceBuyed.class);
                }
            } else {
                detail.showToast(object.getString("messages"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String content) {
        detail.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        detail.closeLoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        detail.showLoadingDialog(false);
    }
}
