/*
 * Lists the stored push messages about posts and marks them read. initView loads every PushMsgInfo
 * row from the database that onCreate opens, gives the rows to the adapter, zeroes the stored
 * count, deletes all rows and broadcasts that they were read, so from then on the list lives only
 * in memory. Tapping a row rebuilds a PostInfo from the message's flattened forum fields and opens
 * the post detail.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.NewMessagAdapter;
import com.ixvera.yangyu.bean.CircleInfo;
import com.ixvera.yangyu.bean.PostInfo;
import com.ixvera.yangyu.bean.PushMsgInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 动态消息
 * 
 */
public class NewMessage extends BaseActivity implements OnItemClickListener {
	private ListView msgList;
	private NewMessagAdapter msgAdapter;
	private List<PushMsgInfo> pushMessages;
	private DbUtils dbUtils;

	@Override
	protected void initView() {
		TextView titleText = (TextView) getViewById(R.id.btn_back);
		Button completeButton = (Button) getViewById(R.id.btn_complete);
		titleText.setText("我的动态消息");
		completeButton.setVisibility(View.GONE);
		msgList = (ListView) getViewById(R.id.listview);
		msgList.setOnItemClickListener(this);
		try {
			// Needs dbUtils, which onCreate creates before calling initView; on a DbException the
			// list stays null.
			pushMessages = dbUtils.findAll(PushMsgInfo.class);// 已采用PushMsgInfo_11_12.db
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (pushMessages != null && pushMessages.size() > 0) {
			// Reversed so that the last rows returned are shown at the top.
			Collections.reverse(pushMessages);
		}
		msgAdapter = new NewMessagAdapter(this, pushMessages);
		msgList.setAdapter(msgAdapter);
		// 将动态消息数目设为0
		PreferenceUtils.setPrefInt(this, "dongTaiMsgCount", 0);
		// 清空数据库中数据
		try {
			dbUtils.deleteAll(PushMsgInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// 发送动态消息已读的广播
		Intent intent = new Intent();
		intent.setAction("com.ixvera.studyabroad.dongtai");
		sendBroadcast(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads from pushMessages, which still holds the rows after initView has wiped the table.
		PushMsgInfo pushMsgInfo = pushMessages.get(position);
		PostInfo postInfo = new PostInfo();
		postInfo.setId(pushMsgInfo.getForumId());
		CircleInfo circleInfo = new CircleInfo();
		circleInfo.setName(pushMsgInfo.getForumCircle());
		postInfo.setCircle(circleInfo);
		postInfo.setContent(pushMsgInfo.getForumContent());
		String pic = pushMsgInfo.getForumPic();
		// Pictures are stored as array text: the first and last characters are cut off and quotes
		// removed before splitting, so ["a.jpg","b.jpg"] gives a.jpg and b.jpg. The literal text
		// "null" counts as no pictures.
		if (!StringUtils.isEmpty(pic) && !pic.equals("null")) {
			pic = pic.substring(1, pic.length() - 1).replaceAll("\"", "");
			String[] arry = pic.split(",");
			ArrayList<String> pic1 = new ArrayList<String>();
			for (int i = 0; i < arry.length; i++) {
				pic1.add(arry[i]);
			}
			postInfo.setPics(pic1);
		}
		String rmd = pushMsgInfo.getForumRmd();
		if (!StringUtils.isEmpty(rmd) && !rmd.equals("null")) {
			// Same trim of the first and last characters, but quotes are not removed and each part
			// is parsed as an int, so [3,5] gives {3, 5}.
			rmd = rmd.substring(1, rmd.length() - 1);
			String[] arry = rmd.split(",");
			int[] rmd1 = new int[arry.length];
			for (int i = 0; i < arry.length; i++) {
				rmd1[i] = Integer.parseInt(arry[i]);
			}
			postInfo.setRmd(rmd1);
		}
		postInfo.setCountResponse(pushMsgInfo.getForumResCount());
		postInfo.setSubTime(pushMsgInfo.getForumSubTime());
		UserInfo userInfo = new UserInfo();
		userInfo.setId(pushMsgInfo.getForumUserId());
		userInfo.setAlias(pushMsgInfo.getForumUserAlias());
		userInfo.setIcon(pushMsgInfo.getForumUserIcon());
		postInfo.setUser(userInfo);

		Intent intent = new Intent(NewMessage.this, PostDetailActivity.class);
		intent.putExtra("PostInfo", postInfo);
		startActivityForResult(intent, 200);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmsg);
		// Created before initView, because initView reads this database and then clears it.
		dbUtils = DbUtils.create(this.getApplicationContext(),
				"PushMsgInfo_11_12.db");// 数据库
		initView();
	}
}
