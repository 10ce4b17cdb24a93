/*
 * Receives the push registration id and logs it through both loggers, then posts a
 * DelayedUserInfoLoader to the activity's handler, so that work runs on the handler's thread
 * rather than inside this callback.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.util.LogUtil;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.message.IUmengRegisterCallback;

class DeviceTokenCallback implements IUmengRegisterCallback {

    final BaseActivity activity;

    DeviceTokenCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String registrationId) {
        LogUtil.log_d("device_token", registrationId);
        LogUtils.d("device_token============" + registrationId);
        activity.handler.post(new DelayedUserInfoLoader(this));
    }
}
