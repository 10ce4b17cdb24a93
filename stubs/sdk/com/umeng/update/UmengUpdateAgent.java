// Stand-in for Umeng update (com.umeng.update.UmengUpdateAgent): every check answers "no update" (status 1) on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener sListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sListener != null) sListener.onUpdateReturned(1, null);
        });
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    /**
     * Shows nothing; Umeng's version opens its update dialog for the response.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
