// Stand-in for the RongCloud message type io.rong.message.ProfileNotificationMessage.
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class ProfileNotificationMessage extends RongIMClient.MessageContent {
    private String value;

    public String getExtra() {
        return value;
    }
}
