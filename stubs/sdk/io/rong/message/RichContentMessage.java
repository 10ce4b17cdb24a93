// Stand-in for the RongCloud message type io.rong.message.RichContentMessage.
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class RichContentMessage extends RongIMClient.MessageContent {
    private final String value;

    public RichContentMessage(String value) {
        this.value = value;
    }

    public String getContent() {
        return value;
    }
}
