// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out one sign-in/share stand-in Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> sPlatforms = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) sPlatforms.put(name, platform = new Platform(name));
        return platform;
    }
}
