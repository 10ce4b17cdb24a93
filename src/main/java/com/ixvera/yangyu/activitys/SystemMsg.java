/*
 * Shows all stored system messages from a local database, scrolled to the last row, and marks them
 * as read. Opening the screen subtracts the system-message count from the overall unread count,
 * sets the former to zero and sends a broadcast with a fixed action.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.SystemMsgAdapter;
import com.ixvera.yangyu.bean.SystemMsgInfo;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class SystemMsg extends BaseActivity {

	private ListView listView;
	private List<SystemMsgInfo> msgList;
	
	@Override
	protected void initView() {
		TextView backTxt = getViewById(R.id.btn_back);
		Button completeTxt = getViewById(R.id.btn_complete);
		completeTxt.setVisibility(View.GONE);
		backTxt.setText("系统消息");
		
		listView = getViewById(R.id.listView);

		DbUtils db1 = DbUtils.create(this, "SystemMsgInfo.db");

		try {
			msgList = db1.findAll(SystemMsgInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		SystemMsgAdapter adapter = new SystemMsgAdapter(this, msgList);
		listView.setAdapter(adapter);
		// Selecting the last position scrolls to the end of the list; with no rows the position is
		// -1.
		listView.setSelection(listView.getCount() - 1);
		
		
		int count = PreferenceUtils.getPrefInt(this, "SystemMsgCount", 0);
		PreferenceUtils.setPrefInt(this, "SystemMsgCount", 0); // 归零
		// 更新未读条数
		PreferenceUtils.setPrefInt(this, "unreadMsgCount", PreferenceUtils.getPrefInt(this, "unreadMsgCount", 0) - count);
		
		Intent intent = new Intent();
		intent.setAction("com.ixvera.studyabroad.dongtai");
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_msg);
		
		initView();
	}
}
