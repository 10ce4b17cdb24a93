// Stand-in for Umeng push (com.umeng.message.PushAgent): keeps the app's message handler; registration hands back a device token made on this machine.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static final PushAgent sInstance = new PushAgent();
    private static final String sDeviceToken = UUID.randomUUID().toString().replace("-", "");
    private UmengMessageHandler mMessageHandler;

    public static PushAgent getInstance(Context context) {
        return sInstance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    /** The handler through which push messages reach the app. */
    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void onAppStart() {
    }

    public void enable(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegistered(sDeviceToken));
    }

    public void disable() {
    }

    public boolean addAlias(String alias, String type) {
        return true;
    }
}
