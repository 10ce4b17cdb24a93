// Stand-in for the RongCloud message type io.rong.message.InformationNotificationMessage.
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class InformationNotificationMessage extends RongIMClient.MessageContent {
    private String value;

    public String getMessage() {
        return value;
    }
}
