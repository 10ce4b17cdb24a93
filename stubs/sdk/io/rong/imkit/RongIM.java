// Stand-in for the RongCloud IM kit (io.rong.imkit.RongIM): an in-memory chat service on this device; connect answers at once, no chat screen.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RongIM {
    private static final RongIM sInstance = new RongIM();
    /**
     * Kept but not consulted by this class, whereas RongIM asks these when it draws user, friend
     * and group details.
     */
    static GetUserInfoProvider sUserInfoProvider;
    static GetFriendsProvider sFriendsProvider;
    static GetGroupInfoProvider sGroupInfoProvider;
    static ConversationBehaviorListener sConversationBehaviorListener;
    /** Conversations per connected user id, newest first. */
    private static final Map<String, List<RongIMClient.Conversation>> sConversations =
            new HashMap<String, List<RongIMClient.Conversation>>();
    private static String sUserId;
    /**
     * Stored only: nothing in this class delivers messages to it, whereas RongIM calls it for each
     * incoming message.
     */
    OnReceiveMessageListener mReceiveMessageListener;
    OnSendMessageListener mSendMessageListener;

    /** A new process starts with no conversations. */
    public static void init(Context context) {
        sConversations.clear();
        sUserId = null;
    }

    /** The token is taken as the user id; an empty token is refused as TOKEN_INCORRECT. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null || token.isEmpty()) {
                callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
            } else {
                synchronized (sConversations) {
                    sUserId = token;
                }
                callback.onSuccess(token);
            }
        });
    }

    /**
     * isCacheUserInfo is ignored; RongIM uses it to choose whether to cache what the provider
     * returns.
     */
    public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    public static void setGetFriendsProvider(GetFriendsProvider provider) {
        sFriendsProvider = provider;
    }

    public static void setGetGroupInfoProvider(GetGroupInfoProvider provider) {
        sGroupInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public void setReceiveMessageListener(OnReceiveMessageListener listener) {
        mReceiveMessageListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (RongIMClient.Conversation c : getConversationList()) count += c.getUnreadMessageCount();
        return count;
    }

    /** Keeps the private conversation (newest first); there is no chat screen to open. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Log.d("RongIM", "private chat with " + targetId + " (" + title + ")");
        synchronized (sConversations) {
            if (sUserId == null) return;
            List<RongIMClient.Conversation> list = conversations();
            for (RongIMClient.Conversation c : list) {
                if (c.getTargetId().equals(targetId)) return;
            }
            list.add(0, new RongIMClient.Conversation(RongIMClient.ConversationType.PRIVATE, targetId,
                    System.currentTimeMillis()));
        }
    }

    /** A copy: empty while no user is connected. */
    public List<RongIMClient.Conversation> getConversationList() {
        synchronized (sConversations) {
            return sUserId == null ? new ArrayList<RongIMClient.Conversation>()
                    : new ArrayList<RongIMClient.Conversation>(conversations());
        }
    }

    public boolean removeConversation(Context context, RongIMClient.ConversationType type, String targetId) {
        synchronized (sConversations) {
            if (sUserId == null) return false;
            for (RongIMClient.Conversation c : conversations()) {
                if (c.getConversationType() == type && c.getTargetId().equals(targetId)) {
                    return conversations().remove(c);
                }
            }
            return false;
        }
    }

    /**
     * isReceivePush is ignored; in RongIM it chooses whether push notifications still arrive after
     * disconnecting.
     */
    public void disconnect(boolean isReceivePush) {
        synchronized (sConversations) {
            sUserId = null;
        }
    }

    private static List<RongIMClient.Conversation> conversations() {
        List<RongIMClient.Conversation> list = sConversations.get(sUserId);
        if (list == null) sConversations.put(sUserId, list = new ArrayList<RongIMClient.Conversation>());
        return list;
    }

    public interface OnReceiveMessageListener {
        void onReceived(RongIMClient.Message message, int left);
    }

    public interface OnSendMessageListener {
        RongIMClient.Message onSent(RongIMClient.Message message);
    }

    public interface GetUserInfoProvider {
        RongIMClient.UserInfo getUserInfo(String userId);
    }

    public interface GetFriendsProvider {
        List<RongIMClient.UserInfo> getFriends();
    }

    public interface GetGroupInfoProvider {
        RongIMClient.Group getGroupInfo(String groupId);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus { CONNECTED, DISCONNECTED }
    }

    public interface ConversationBehaviorListener {
        boolean onClickUserPortrait(Context context, RongIMClient.ConversationType type, RongIMClient.UserInfo user);

        boolean onClickMessage(Context context, RongIMClient.Message message);
    }
}
