// Stand-in for the RongCloud message type io.rong.message.ContactNotificationMessage.
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class ContactNotificationMessage extends RongIMClient.MessageContent {
    private String value;

    public String getMessage() {
        return value;
    }
}
