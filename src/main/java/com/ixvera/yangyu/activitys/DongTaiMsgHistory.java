package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
 * Shows stored post notifications from the history database, newest first, and opens the post when
 * a row is tapped.
 */
public class DongTaiMsgHistory extends BaseActivity implements AdapterView.OnItemClickListener{

	private ListView listView;

	private NewMessagAdapter adapter;
	
	private List<PushMsgInfo> pushMsgs;
	private DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmsg);

		dbUtils = DbUtils.create(getApplicationContext(), "PushMsgInfo_history.db");

		initView();
	}

	@Override
	protected void initView() {
		TextView tv_title = (TextView) getViewById(R.id.btn_back);
		Button btn_complete = (Button) getViewById(R.id.btn_complete);

		tv_title.setText("我的动态消息");
		btn_complete.setVisibility(View.GONE);

		listView = (ListView) getViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		View view = getViewById(R.id.layout_empty);
		
		try {
			// On DbException pushMsgs stays null, and the adapter receives null.
			pushMsgs = dbUtils.findAll(PushMsgInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		if(pushMsgs != null && pushMsgs.size() > 0){
			// Reversed so the last stored message comes first.
			Collections.reverse(pushMsgs);
		}
		
		adapter = new NewMessagAdapter(this, pushMsgs);
		listView.setAdapter(adapter);
		listView.setEmptyView(view);
		
		// Opening this page resets the unread count and empties the pending-message database. The
		// history database is kept.
		PreferenceUtils.setPrefInt(this, "dongTaiMsgCount", 0);
		try {
			DbUtils.create(getApplicationContext(), "PushMsgInfo_11_12.db").deleteAll(PushMsgInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		//通知将动态新消息数量设置为0
		Intent intent = new Intent();
		intent.setAction("com.ixvera.studyabroad.dongtai");
		sendBroadcast(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has no header rows, so position indexes pushMsgs directly.
		PushMsgInfo msg = pushMsgs.get(position);

		// 将PushMsgInfo 更换为 PostInfo
		PostInfo postInfo = new PostInfo();
		postInfo.setId(msg.getForumId());

		CircleInfo circleInfo = new CircleInfo();
		circleInfo.setName(msg.getForumCircle());
		postInfo.setCircle(circleInfo);
		postInfo.setContent(msg.getForumContent());
		
		String picUrl = msg.getForumPic();
		// The literal "null" counts as no value. A bracketed list such as ["a.jpg","b.jpg"] loses
		// its brackets and quotes and splits into a.jpg and b.jpg.
		if(!StringUtils.isEmpty(picUrl) && !picUrl.equals("null")){
			String[] pic = picUrl.substring(1, picUrl.length()-1).replaceAll("\"", "").split(",");
			ArrayList<String> listPics = new ArrayList<String>();
			for(int i = 0; i < pic.length; i++){
				listPics.add(pic[i]);
			}
			postInfo.setPics(listPics);
		}
		
		String rmd = msg.getForumRmd();
		if(!StringUtils.isEmpty(rmd) && !rmd.equals("null")){
			// "[3,5]" becomes {3, 5}. Each element must be a bare integer, because parseInt
			// rejects spaces and empty strings.
			String[] rmds = rmd.substring(1, rmd.length()-1).split(",");
			int[] rmdList = new int[rmds.length];
			for(int i = 0; i < rmds.length; i++){
				rmdList[i] = Integer.parseInt(rmds[i]);
			}
			postInfo.setRmd(rmdList);
		}
		
		postInfo.setCountResponse(msg.getForumResCount());
		postInfo.setSubTime(msg.getForumSubTime());
		
		UserInfo userInfo = new UserInfo();
		userInfo.setId(msg.getForumUserId());
		userInfo.setAlias(msg.getForumUserAlias());
		userInfo.setIcon(msg.getForumUserIcon());
		postInfo.setUser(userInfo);
		Intent intent = new Intent(DongTaiMsgHistory.this, PostDetailActivity.class);
		intent.putExtra("PostInfo", postInfo);
		startActivityForResult(intent, 200);

	}


}
