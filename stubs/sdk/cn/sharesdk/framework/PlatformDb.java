// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): no account is ever stored, so every field is empty.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserGender() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }
}
