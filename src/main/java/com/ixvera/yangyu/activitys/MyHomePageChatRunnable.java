/*
 * Starts a RongIM private chat from MyHomePage with the given IM user, titled by the alias
 * UserInfoCache holds for that id.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.rongyun.UserInfoCache;

import io.rong.imkit.RongIM;

class MyHomePageChatRunnable implements Runnable {
    final MyHomePage page;
    private final String imUserId;

    MyHomePageChatRunnable(MyHomePage page, String imUserId) {
        this.page = page;
        this.imUserId = imUserId;
    }

    @Override
    public void run() {
        // This lookup sits outside the try, so its exceptions are not caught here.
        String name = UserInfoCache.getUserInfo(page, imUserId).getAlias();
        try {
            RongIM.getInstance().startPrivateChat(page, imUserId, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
