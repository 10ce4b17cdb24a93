// Stand-in for the RongCloud IM kit's HighLightUtils (io.rong.imkit.utils): text passes through unchanged.
package io.rong.imkit.utils;

import android.text.SpannableString;

public class HighLightUtils {
    public static String replaceEmoji(String text) {
        return text == null ? "" : text;
    }

    public static SpannableString loadHighLight(CharSequence text) {
        return new SpannableString(text);
    }
}
