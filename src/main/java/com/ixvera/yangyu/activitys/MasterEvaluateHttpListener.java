/*
 * Handles the reply to submitting an evaluation, with a modal loading dialog around the request. A
 * JSON reply whose success is "true" leads to a toast, a broadcast carrying the evaluated service,
 * and the screen closing. Any other reply shows its messages text.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

import org.json.JSONException;
import org.json.JSONObject;

class MasterEvaluateHttpListener extends OnHttpLoadListener {
    final MasterEvaluate evaluate;

    MasterEvaluateHttpListener(MasterEvaluate evaluate) {
        this.evaluate = evaluate;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // success is read as a string and compared to "true". A missing field throws
            // JSONException, which shows the failure toast.
            if (object.getString("success").equals("true")) {
                evaluate.showToast("评价成功");
                // Any receiver registered for this action gets the evaluated service in the
                // Service extra.
                Intent intent = new Intent("com.ixvera.studyabroad.evaluate_success");
                intent.putExtra("Service", evaluate.service);
                evaluate.sendBroadcast(intent);
                evaluate.finish();
            } else {
                // A rejected reply without messages also lands in the catch below and shows the
                // failure toast.
                evaluate.showToast(object.getString("messages"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            evaluate.showToast(R.string.toast_http_fail);
        }

    }

    @Override
    public void onFailure(String content) {
        evaluate.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        evaluate.closeLoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        evaluate.showLoadingDialog(false);
    }
}
