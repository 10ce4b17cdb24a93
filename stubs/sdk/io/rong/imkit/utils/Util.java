// Stand-in for the RongCloud IM kit's Util (io.rong.imkit.utils): links are left as plain text.
package io.rong.imkit.utils;

public class Util {
    public static CharSequence highLightLink(CharSequence text) {
        return text;
    }
}
