// Stand-in for the RongCloud message type io.rong.message.TextMessage.
package io.rong.message;

import io.rong.imlib.RongIMClient;

public class TextMessage extends RongIMClient.MessageContent {
    private String content;

    public String getContent() {
        return content;
    }

    public String getPushContent() {
        return content;
    }
}
