/*
 * Shows the chat conversation list with one fixed system-message row at position 0, followed by
 * one row per conversation. Row 0 reads its latest text and time from a local xUtils database and
 * its unread badge from a saved preference value. Every later row maps to conversations[position -
 * 1] and fills the avatar and name from UserInfoCache, a preview of the latest message chosen by
 * message type, the unread count and the sent time. Tapping a conversation avatar opens MyHomePage
 * for that target user. setData swaps the list and redraws.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.MyHomePage;
import com.ixvera.yangyu.bean.SystemMsgInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.rongyun.UserInfoCache;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.views.CircleImageView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import io.rong.imkit.utils.HighLightUtils;
import io.rong.imkit.utils.Util;
import io.rong.imlib.RongIMClient.Conversation;
import io.rong.imlib.RongIMClient.MessageContent;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

public class ConversitionListAdapter extends MyBaseAdapter implements OnClickListener {

	private Activity activity;
	private List<Conversation> conversations;
	/**
	 * Starts true and is cleared the first time a row finds no cached user, so the refresh
	 * broadcast goes out at most once per adapter instance; nothing shown sets it back to true.
	 */
	private boolean hasRequestedRefresh = true;

	public ConversitionListAdapter(Activity activity,
			List<Conversation> conversations) {
		this.activity = activity;
		this.conversations = conversations;
	}

	@Override
	public int getCount() {
		// The extra row is the system-message entry, so a null list still yields that single row;
		// for example, 3 conversations give 4 rows.
		return conversations != null ? conversations.size() + 1 : 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are recycled, so each branch below sets every child's text or visibility again
		// instead of relying on what the inflated layout starts with.
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.adapter_conversition_item, null);
		}
		CircleImageView img_head = (CircleImageView) ViewHolder.get(convertView, R.id.img_head);
		TextView txt_unread_count = (TextView) ViewHolder.get(convertView, R.id.txt_unread_count);
		TextView txt_target_name = (TextView) ViewHolder.get(convertView, R.id.txt_target_name);
		TextView txt_last_message = (TextView) ViewHolder.get(convertView, R.id.txt_last_message);
		TextView txt_message_time = (TextView) ViewHolder.get(convertView, R.id.txt_message_time);

		if (position == 0) {
			img_head.setImageResource(R.drawable.icon_system);
			// The listener is removed because a recycled conversation row would otherwise still
			// open a user's home page from the system row.
			img_head.setOnClickListener(null);
			txt_target_name.setText("系统消息");

			// The database is opened on every bind of row 0, and the last record findAll returns
			// is treated as the newest one; if the query throws, the list stays null and the row
			// shows the empty-state text.
			DbUtils db = DbUtils.create(activity, "SystemMsgInfo.db");
			List<SystemMsgInfo> systemMsgInfos = null;
			try {
				systemMsgInfos = db.findAll(SystemMsgInfo.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
			SystemMsgInfo systemMsgInfo = null;
			if (systemMsgInfos != null && systemMsgInfos.size() != 0) {
				systemMsgInfo = systemMsgInfos.get(systemMsgInfos.size() - 1);
			}
			if (systemMsgInfo != null) {
				txt_last_message.setText(systemMsgInfo.getText());
				txt_message_time.setVisibility(View.VISIBLE);
				txt_unread_count.setVisibility(View.VISIBLE);
				txt_message_time.setText(StringUtils.friendly_time(systemMsgInfo
						.getTime()));
				// The count defaults to 0 when the preference is unset, and a zero count hides the
				// badge that was just made visible.
				int unread_system_count = PreferenceUtils.getPrefInt(activity,
						"SystemMsgCount", 0);
				if (unread_system_count > 0) {
					txt_unread_count
							.setText(String.valueOf(unread_system_count));
				} else {
					txt_unread_count.setVisibility(View.GONE);
				}
			} else {
				txt_last_message.setText("暂无消息");
				txt_message_time.setVisibility(View.GONE);
				txt_unread_count.setVisibility(View.GONE);
			}
		} else {

			// The tag holds the conversation index rather than the row position, so onClick can
			// use it directly; for example, row 3 stores 2 and later reads conversations.get(2).
			img_head.setTag(R.id.glide_tag_id, position - 1);
			img_head.setOnClickListener(this);
			UserInfo userInfo = UserInfoCache.getUserInfo(activity,
					conversations.get(position - 1).getTargetId());
			if (userInfo != null) {
				GlideUtil.load_head(activity, userInfo.getIcon(), img_head);
				txt_target_name.setText(userInfo.getAlias());
			} else {
				img_head.setImageResource(R.drawable.head_no_pic);
				txt_target_name.setText("");
				// The missing user info is requested through a broadcast, and the row shows a
				// blank name and the default head until the list is rebuilt.
				if (hasRequestedRefresh) {
					hasRequestedRefresh = false;
					activity.sendBroadcast(new Intent("android.intent.action.REFRESHMSGLIST"));
				}
			}

			if (conversations.get(position - 1).getUnreadMessageCount() != 0) {
				txt_unread_count.setVisibility(View.VISIBLE);
				txt_unread_count.setText(String.valueOf(conversations.get(
						position - 1).getUnreadMessageCount()));
			} else {
				txt_unread_count.setVisibility(View.GONE);
			}
			// Types not matched below, and a null latest message, leave the preview empty. A text
			// message adds nothing here because its body is appended after highlighting further
			// down.
			String content = "";
			MessageContent message = conversations.get(position - 1)
					.getLatestMessage();
			if (message instanceof TextMessage) {// 文本消息
				TextMessage textMessage = (TextMessage) message;
				content += "";
			} else if (message instanceof ImageMessage) {// 图片消息
				ImageMessage imageMessage = (ImageMessage) message;
				content += "[图片]";
			} else if (message instanceof VoiceMessage) {// 语音消息
				VoiceMessage voiceMessage = (VoiceMessage) message;
				content += "[语音]";
			} else if (message instanceof RichContentMessage) {// 图文信息
				RichContentMessage richContentMessage = (RichContentMessage) message;
				content += richContentMessage.getContent();
			} else if (message instanceof ContactNotificationMessage) {// 联系人通知消息
				ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) message;
				content += contactNotificationMessage.getMessage();
			} else if (message instanceof ProfileNotificationMessage) {// 概要消息
				ProfileNotificationMessage profileNotificationMessage = (ProfileNotificationMessage) message;
				content += profileNotificationMessage.getExtra();
			} else if (message instanceof CommandNotificationMessage) {// 命令消息
				CommandNotificationMessage commandNotificationMessage = (CommandNotificationMessage) message;
				content += commandNotificationMessage.getName();
			} else if (message instanceof InformationNotificationMessage) {// 信息通知消息
				InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) message;
				content += informationNotificationMessage.getMessage();
			}
			txt_last_message.setText(content);

			// 给最后一条文本消息设置高亮显示
			if (message instanceof TextMessage) {
				// The body goes through emoji replacement, highlight loading and link
				// highlighting, and is appended to the empty preview set just above.
				txt_last_message
						.append(Util
								.highLightLink(HighLightUtils
										.loadHighLight(HighLightUtils
												.replaceEmoji(((TextMessage) message)
														.getContent()))));
			}

			txt_message_time.setVisibility(View.VISIBLE);
			// The conversation's sent time is formatted by StringUtils.friendly_time, the same
			// formatter row 0 uses.
			txt_message_time.setText(StringUtils.friendly_time(conversations
					.get(position - 1).getSentTime()));
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only conversation-row avatars carry this listener, and their tag is already the
		// zero-based index set in getView. The cache lookup can return null, as getView's check
		// shows, and that result is passed as the user extra unchanged.
		int tag = (Integer) v.getTag(R.id.glide_tag_id);
		Bundle args = new Bundle();
		args.putInt("flag", 2);
		args.putSerializable("user", UserInfoCache.getUserInfo(activity,
				conversations.get(tag).getTargetId()));
		Intent intent = new Intent(activity, MyHomePage.class);
		intent.putExtras(args);
		activity.startActivity(intent);
	}

	/**
	 * The adapter keeps the given list reference and re-reads it on each getCount and getView
	 * call.
	 */
	public void setData(List<Conversation> conversations) {
		this.conversations = conversations;
		notifyDataSetChanged();
	}
}
