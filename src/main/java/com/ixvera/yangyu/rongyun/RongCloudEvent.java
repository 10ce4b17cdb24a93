/*
 * Single holder for the RongIM callbacks: it supplies user info to the IM kit, logs received and
 * sent messages, and reacts to portrait taps. init builds one instance bound to an Activity, and
 * its constructor registers the user-info, friends, group and conversation-behaviour providers;
 * setOtherListener must be called separately to attach the receive and send listeners. User info
 * comes from UserInfoCache, and a miss triggers a GET to the user-center URL whose callback writes
 * the result into the cache, so the answer is only available on a later call. Each received
 * message also refreshes the cached info for its target id, and the refresh ends in a
 * NEW_RONG_MESSAGE broadcast.
 */
package com.ixvera.yangyu.rongyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixvera.yangyu.activitys.MyHomePage;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

/**
 * 融云相关监听事件都放这里了
 */
public final class RongCloudEvent implements RongIM.OnReceiveMessageListener, RongIM.OnSendMessageListener
        , RongIM.GetUserInfoProvider, RongIM.ConnectionStatusListener, RongIM.GetFriendsProvider,
        RongIM.GetGroupInfoProvider, RongIM.ConversationBehaviorListener {
    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static RongCloudEvent mRongCloudInstance;
    private static final String TAG = RongCloudEvent.class.getSimpleName();

    /**
     * Holds the user info built for the id of the latest getUserInfo call.
     */
    RongIMClient.UserInfo currentUserInfo = null;

    /**
     * Context for preference reads, broadcasts and user-info lookups, assigned only in the
     * constructor from the Activity given to the first init call.
     */
    Activity activity;

    /**
     * Private, so instances come only from init; registering here means the four providers are
     * active as soon as init returns.
     */
    private RongCloudEvent(Activity activity) {
        this.activity = activity;
        registerListeners();
    }

    /**
     * 注册相关事件监听器
     */
    private void registerListeners() {

        RongIM.setGetUserInfoProvider(this, true);
        RongIM.setGetFriendsProvider(this);
        RongIM.setGetGroupInfoProvider(this);
        RongIM.setConversationBehaviorListener(this);//设置会话界面 操作的监听器。

    }

    /**
     * 根据ID进行网络请求获取用户信息并CACHE
     */
    private void fetchUserInfoById(String id) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.cacheOnDisc(false);
        YyRequestParams params = new YyRequestParams();
        // Only the text after the last dot is sent as the id: an IM id group.42 queries 42. An id
        // with no dot is sent whole, because lastIndexOf returns -1 and the substring starts at 0.
        params.addQueryStringParameter("id", String.valueOf(id.subSequence(id.lastIndexOf(".") + 1, id.length())));
        httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_COMMON_USER_CENTER,
                params, new UserInfoFetchCallback(this));
    }

    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }

    /**
     * Double-checked creation: once an instance exists, later calls with another Activity change
     * nothing.
     */
    public static void init(Activity activity) {
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(activity);
                }
            }
        }
    }

    @Override
    public List<RongIMClient.UserInfo> getFriends() {
        // The kit receives no friend list from this provider.
        return null;
    }

    @Override
    public RongIMClient.Group getGroupInfo(String s) {
        // The kit receives no group info from this provider, for any group id.
        return null;
    }

    @Override
    public RongIMClient.UserInfo getUserInfo(String id) {
        RongIMClient.UserInfo value = null;
        try {
            // The shared field is reset first, so a miss cannot return info left over from an
            // earlier id.
            currentUserInfo = null;
            UserInfo info = UserInfoCache.getUserInfo(activity, id);
            if (info != null) {
                currentUserInfo = new RongIMClient.UserInfo(id, info.getAlias(), info.getIcon());
            }
            // When nothing is cached, this sends a GET for the id suffix, and
            // UserInfoCacheCallback stores the reply so a later call finds it; this call still
            // returns null.
            if (currentUserInfo == null) {
                HttpUtil httpUtil = new HttpUtil();
                httpUtil.cacheOnDisc(false);
                YyRequestParams params = new YyRequestParams();
                params.addQueryStringParameter("id", String.valueOf(id.subSequence(id.lastIndexOf(".") + 1, id.length())));
                httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_COMMON_USER_CENTER,
                        params, new UserInfoCacheCallback(this));

            }

			value = currentUserInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;

    }

    @Override
    public void onChanged(RongIM.ConnectionStatusListener.ConnectionStatus connectionStatus) {

        Log.d(TAG, "onChanged:" + connectionStatus);
    }

    @Override
    public boolean onClickMessage(Context context, RongIMClient.Message message) {
        Log.d(TAG, "onClickMessage");
        Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());




        return false;
    }

    /**
     * Opens MyHomePage with flag 2 and the cached UserInfo under user. If the user is not cached,
     * that extra is null while getUserInfo starts a fetch; false is returned to the kit either
     * way.
     */
    @Override
    public boolean onClickUserPortrait(Context context, RongIMClient.ConversationType type, RongIMClient.UserInfo userInfo) {
		Bundle bundle = new Bundle();
		bundle.putInt("flag",2);
		bundle.putSerializable("user", UserInfoCache.getUserInfo(activity, userInfo.getUserId()));
		Intent intent = new Intent(context, MyHomePage.class);
		intent.putExtras(bundle);
		context.startActivity(intent);

        return false;
    }

    @Override
    public void onReceived(RongIMClient.Message message, int left) {

        // Each known content type is logged by its main field, and the final else logs any other
        // type. Every message then goes on to the user-info refresh below, whatever its type.
        RongIMClient.MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());
            Log.d(TAG, "onReceived-TextMessage:" + textMessage.getPushContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof ContactNotificationMessage) { //好友邀请请求
            ContactNotificationMessage contactContentMessage = (ContactNotificationMessage) messageContent;
            Log.d(TAG, "onReceived-ContactNotificationMessage:" + contactContentMessage.getMessage());
        } else if (messageContent instanceof ProfileNotificationMessage) {
            ProfileNotificationMessage profileContentMessage = (ProfileNotificationMessage) messageContent;
            Log.d(TAG, "onReceived-ProfileNotificationMessage:" + profileContentMessage.getExtra());
        } else if (messageContent instanceof CommandNotificationMessage) {
            CommandNotificationMessage commandInformationNotificationMessage = (CommandNotificationMessage) messageContent;
            Log.d(TAG, "onReceived-CommandNotificationMessage:" + commandInformationNotificationMessage.getName());
        } else if (messageContent instanceof InformationNotificationMessage) {
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            Log.d(TAG, "onReceived-GroupInvitationNotification:" + informationNotificationMessage.getMessage());
        } else {
            Log.d(TAG, "onReceived-其他消息，自己来判断处理");
        }
		// The target id's record is fetched again on every received message; its callback caches
		// the reply and broadcasts NEW_RONG_MESSAGE with the total unread count.
		fetchUserInfoById(message.getTargetId());

    }

    @Override
    public RongIMClient.Message onSent(RongIMClient.Message message) {
        //消息发送之前，可以在这里更改消息体
		Intent intent = new Intent();
		// This broadcast goes out before the send and carries no unread count, unlike the one sent
		// after a received message's user-info refresh.
		intent.setAction("android.intent.action.NEW_RONG_MESSAGE");
		activity.sendBroadcast(intent);

        RongIMClient.MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d(TAG, "onSent-其他消息，自己来判断处理");
        }

        // The message is returned as it came in, so this hook only observes outgoing messages.
        return message;
    }

    /**
     * Must be called through getInstance after init for onReceived and onSent to run; the
     * constructor does not attach these two listeners.
     */
    public void setOtherListener() {

        RongIM.getInstance().setReceiveMessageListener(this);//设置消息接收监听器。
        RongIM.getInstance().setSendMessageListener(this); //设置消息发送监听器。

    }

}
