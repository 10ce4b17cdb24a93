// Stand-in for the RongCloud message type io.rong.message.InformationNotificationMessage.
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class InformationNotificationMessage extends RongIMClient.MessageContent {
    private final String value;

    public InformationNotificationMessage(String value) {
        this.value = value;
    }

    public String getMessage() {
        return value;
    }
}
