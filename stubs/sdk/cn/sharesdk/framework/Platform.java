// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): third-party sign-in is refused through onError; a share is reported complete. Both answer on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {
    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /** Never signed in. */
    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Sign-in (action 8) is refused. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) mListener.onError(this, 8, new Throwable(mName + ": third-party sign-in is not available"));
        });
    }

    /** Reported complete (action 9). */
    public void share(final ShareParams params) {
        Log.d("ShareSDK", mName + " share " + params.mValues);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) mListener.onComplete(this, 9, new HashMap<String, Object>());
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> mValues = new HashMap<String, Object>();

        public void setShareType(int shareType) {
            mValues.put("shareType", shareType);
        }

        public void setTitle(String title) {
            mValues.put("title", title);
        }

        public void setText(String text) {
            mValues.put("text", text);
        }

        public void setImagePath(String imagePath) {
            mValues.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            mValues.put("url", url);
        }
    }
}
