// Stand-in for the RongCloud message type io.rong.message.RichContentMessage.
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class RichContentMessage extends RongIMClient.MessageContent {
    private String value;

    public String getContent() {
        return value;
    }
}
