/*
 * Opens a private RongIM chat with the master shown on MasterIntroduce, titled with the alias
 * cached for the master's IM user id.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.rongyun.UserInfoCache;

import io.rong.imkit.RongIM;

class MasterIntroduceChatRunnable implements Runnable {
    final MasterIntroduce introduce;

    MasterIntroduceChatRunnable(MasterIntroduce introduce) {
        this.introduce = introduce;
    }

    @Override
    public void run() {
        // The alias lookup sits outside the try, so only exceptions from starting the chat are
        // caught and logged.
        String name = UserInfoCache.getUserInfo(introduce, introduce.masterInfo.getImUserId()).getAlias();
        try {
            RongIM.getInstance().startPrivateChat(introduce, introduce.masterInfo
                    .getImUserId(), name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
