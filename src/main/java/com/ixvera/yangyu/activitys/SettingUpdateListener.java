/*
 * Handles the update check result on the settings screen. When there is an update it shows the
 * update dialog and stores 1 under isHaveNewNersion. When there is none it shows a toast and
 * stores 0, and status 3 shows a timeout toast.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.util.PreferenceUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SettingUpdateListener implements UmengUpdateListener {

    final Setting setting;

    SettingUpdateListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                // has update
                UmengUpdateAgent.showUpdateDialog(setting, updateInfo);
                PreferenceUtils.setPrefInt(setting, "isHaveNewNersion", 1);
                break;
            case 1:
                // has no update
                setting.showToast("没有更新");
                PreferenceUtils.setPrefInt(setting, "isHaveNewNersion", 0);
                break;
            // Any other status does nothing and leaves the stored flag as it was.
            case 3:
                setting.showToast("连接超时");
                break;
        }
    }
}
