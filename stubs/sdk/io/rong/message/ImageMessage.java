// Stand-in for the RongCloud message type io.rong.message.ImageMessage.
package io.rong.message;

import android.net.Uri;
import io.rong.imlib.RongIMClient;

public class ImageMessage extends RongIMClient.MessageContent {
    private Uri value;

    public Uri getRemoteUri() {
        return value;
    }
}
