// Stand-in for the RongCloud message type io.rong.message.CommandNotificationMessage.
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class CommandNotificationMessage extends RongIMClient.MessageContent {
    private final String value;

    public CommandNotificationMessage(String value) {
        this.value = value;
    }

    public String getName() {
        return value;
    }
}
