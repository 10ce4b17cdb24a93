// Stand-in for the RongCloud message type io.rong.message.CommandNotificationMessage.
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class CommandNotificationMessage extends RongIMClient.MessageContent {
    private String value;

    public String getName() {
        return value;
    }
}
