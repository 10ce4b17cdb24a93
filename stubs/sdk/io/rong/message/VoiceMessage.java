// Stand-in for the RongCloud message type io.rong.message.VoiceMessage.
package io.rong.message;

import android.net.Uri;
import io.rong.imlib.RongIMClient;

public class VoiceMessage extends RongIMClient.MessageContent {
    private Uri value;

    public Uri getUri() {
        return value;
    }
}
