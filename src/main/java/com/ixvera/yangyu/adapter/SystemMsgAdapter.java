/*
 * Lists system messages, each row showing a friendly_time rendering of the message time and the
 * message text; a null list yields no rows.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.SystemMsgInfo;
import com.ixvera.yangyu.util.StringUtils;

import java.util.List;

public class SystemMsgAdapter extends MyBaseAdapter {
	
	private Context context;
	
	private List<SystemMsgInfo> messages;

	public SystemMsgAdapter(Context context, List<SystemMsgInfo> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size(): 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_system_msg_item, null);
		}
		
		// Children are looked up through ViewHolder.get on every bind, so a recycled row is
		// refilled from the current message.
		TextView time = ViewHolder.get(convertView, R.id.timestamp);
		TextView text = ViewHolder.get(convertView, R.id.textView);
		
		SystemMsgInfo msgInfo = messages.get(position);
		time.setText(StringUtils.friendly_time(msgInfo.getTime()));
		text.setText(msgInfo.getText());
		
		return convertView;
	}

}
