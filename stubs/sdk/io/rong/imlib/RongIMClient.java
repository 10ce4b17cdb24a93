// Stand-in for the RongCloud IM client library (io.rong.imlib.RongIMClient): the model types and the connect callback the app uses.
package io.rong.imlib;

public class RongIMClient {
    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(ErrorCode errorCode);

        enum ErrorCode { TOKEN_INCORRECT }
    }

    public enum ConversationType { PRIVATE }

    /** Base of every message kind in io.rong.message. */
    public abstract static class MessageContent {
    }

    public static class UserInfo {
        private final String userId;

        /**
         * name and portraitUri are dropped; RongIM's UserInfo keeps them.
         */
        public UserInfo(String userId, String name, String portraitUri) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class Group {
    }

    public static class Message {
        /**
         * Nothing in this class sets these fields.
         */
        private int messageId;
        private String targetId;
        private MessageContent content;

        public MessageContent getContent() {
            return content;
        }

        public String getObjectName() {
            // Gives the simple class name, such as TextMessage; RongCloud object names read like
            // RC:TxtMsg.
            return content == null ? null : content.getClass().getSimpleName();
        }

        public int getMessageId() {
            return messageId;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class Conversation {
        private final ConversationType conversationType;
        private final String targetId;
        private final long sentTime;
        private int unreadMessageCount;

        public Conversation(ConversationType conversationType, String targetId, long sentTime) {
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.sentTime = sentTime;
        }

        public ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public int getUnreadMessageCount() {
            return unreadMessageCount;
        }

        public void setUnreadMessageCount(int unreadMessageCount) {
            this.unreadMessageCount = unreadMessageCount;
        }

        /** null: no message has been exchanged. */
        public MessageContent getLatestMessage() {
            return null;
        }

        /** Milliseconds. */
        public long getSentTime() {
            return sentTime;
        }
    }
}
