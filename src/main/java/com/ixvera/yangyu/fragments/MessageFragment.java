/*
 * Shows the chat conversation list and keeps a combined unread count in preferences for
 * HomeActivity's prompt point. Conversations are loaded on background threads by loader runnables,
 * which are started on resume and on each new-message broadcast. A refresh broadcast schedules a
 * delayed message on refreshHandler. Row 0 of the list opens system notices, so a list position p
 * maps to conversations index p-1 in every click handler. Long-pressing a row opens a confirm
 * dialog that deletes the conversation both in RongIM and locally.
 */
package com.ixvera.yangyu.fragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.HomeActivity;
import com.ixvera.yangyu.activitys.SystemMsg;
import com.ixvera.yangyu.adapter.ConversitionListAdapter;
import com.ixvera.yangyu.util.PreferenceUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * 消息列表
 * 
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	private ListView listView;
	/**
	 * Index i here is list row i+1, because row 0 is the system-notice entry.
	 */
	List<RongIMClient.Conversation> conversations;
	private Dialog dialog;
	
	Handler refreshHandler=new MessageHandler(MessageFragment.this);
	/**
	 * Created with the looper of the thread that builds the fragment, and used to post the chat
	 * starter.
	 */
	Handler mainHandler=new Handler();
	
	private MessageReceiver receiver;
	ConversitionListAdapter adapter;
	private SoundPool soundPool;
	/**
	 * Stays 0 until the first sound load completes; 0 means the sound is not ready to play.
	 */
	private int soundId;
	
	private void showDeleteDialog(int positon){
		dialog=new Dialog(getActivity(), R.style.MyDialog2);
		View view=View.inflate(getActivity(), R.layout.dialog_del_conversition, null);
		Button btnConfirm=(Button) view.findViewById(R.id.btn_confirm);
		// The conversation index travels as the button tag so that onClick knows which one to
		// delete.
		btnConfirm.setTag(positon);
		Button btnCancel=(Button) view.findViewById(R.id.btn_cancel);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		dialog.setContentView(view);
		// The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		dialog.getWindow().setLayout(-1, -2);
		dialog.show();
	}
	
	
	private void refreshConversation(String targetId){
		mainHandler.post(new PrivateChatStarter(MessageFragment.this, targetId));
	}
	
	@Override
	protected void initView() {
		super.initView();
		getViewById(R.id.btn_menu_message).setOnClickListener(this);
		listView=(ListView) getViewById(R.id.lst_conversition);
		
		adapter=new ConversitionListAdapter(getActivity(), conversations);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		receiver = new MessageReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("android.intent.action.NEW_RONG_MESSAGE");  
		filter.addAction("android.intent.action.REFRESHMSGLIST");
		// Registered once for each initView call and unregistered in onDestroy.
		getActivity().registerReceiver(receiver, filter);
	}
	
	/**
	 * Guards against a call that comes before initView has created the adapter.
	 */
	public void newSystemMegReceived(){
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Builds the views on a fresh start, or when no adapter exists even though there is saved
		// state.
		if(savedInstanceState==null || adapter==null){
			initView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu_message:
			((HomeActivity)getActivity()).menuToggle();
			break;
		case R.id.btn_confirm:
			int position=(Integer) v.getTag();
			try {
				// The conversation is removed from RongIM first, then from the local list, then
				// the adapter is refreshed. Any exception skips the remaining steps, but the
				// dialog is still dismissed below.
				RongIM.getInstance().removeConversation(getActivity(), conversations.get(position).getConversationType(), conversations.get(position).getTargetId());
				conversations.remove(position);
				adapter.setData(conversations);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(dialog!=null){
				dialog.dismiss();
			}
			break;
		case R.id.btn_cancel:
			if(dialog!=null){
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_mymessages, null);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			getActivity().unregisterReceiver(receiver);
		}
		if(soundPool!=null){
			soundPool.release();
			soundPool=null;
		}
	}
	
	class MessageReceiver extends BroadcastReceiver{
		final MessageFragment fragment = MessageFragment.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null && intent.getAction().equals("android.intent.action.NEW_RONG_MESSAGE")){
				// On the first message the pool is created and the sound plays once loading
				// completes. Later messages replay the cached id, and get no sound if the load has
				// not finished yet.
				if(soundPool==null){
					soundPool = new SoundPool( 1, AudioManager.STREAM_SYSTEM, 5 ); //第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
					soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
						@Override
						public void onLoadComplete(SoundPool pool, int sampleId, int status) {
							soundId = sampleId;
							pool.play(sampleId, 1, 1, 1, 0, 1); //第一个参数为声音ID,第2个参数为左声道音量，第三个为右声道，第四个参数为优先级（0为最低），第五个为是否循环播放（0不循环，1循环）第6个为回放速度（1为正常速度）
						}
					});
					soundPool.load(getActivity(), R.raw.voip_ring_called, 1); //第2个参数即为资源文件，第3个为音乐的优先级
				}else if(soundId!=0){
					soundPool.play(soundId, 1, 1, 1, 0, 1);
				}
				
				//获取会话列表
		        new Thread(new MessageConversationLoader(this)).start();
		        
		        // The stored total is RongIM unread plus system messages; for example, 3 unread
		        // chats plus 2 system messages store 5.
		        int totalUnreadCount=RongIM.getInstance().getTotalUnreadCount();
		        int systemMsgCount=PreferenceUtils.getPrefInt(getActivity(), "SystemMsgCount", 0);
		        
		        PreferenceUtils.setPrefInt(getActivity(), "unreadMsgCount",totalUnreadCount+systemMsgCount);
		        ((HomeActivity)getActivity()).setPromptPoint();
		        
			}else if(intent!=null && intent.getAction().equals("android.intent.action.REFRESHMSGLIST")){
				// The refresh is delayed by 2000 ms and sent with what=0.
				refreshHandler.sendEmptyMessageDelayed(0, 2000);
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(position==0){//跳转到系统通知
			openActivity(SystemMsg.class);
		}else{
			int count=PreferenceUtils.getPrefInt(getActivity(), "unreadMsgCount", 0);
			// Subtracts this conversation's unread count before it is zeroed. For example, a total
			// of 5 with 3 unread in this row stores 2.
			count=count-conversations.get(position-1).getUnreadMessageCount();
			PreferenceUtils.setPrefInt(getActivity(), "unreadMsgCount", count);
			
			((HomeActivity)getActivity()).setPromptPoint();
			
			// Zeroing it afterwards keeps a second tap from subtracting the same count again.
			conversations.get(position-1).setUnreadMessageCount(0);
			adapter.setData(conversations);
			
			refreshConversation(conversations.get(position-1).getTargetId());
		}
	}


	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		// Row 0 cannot be deleted, and other rows are shifted to conversation indices.
		if(position>0){
			showDeleteDialog(position-1);
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		new Thread(new ConversationListLoader(MessageFragment.this)).start();//获取会话列表
		int count;
		try {
			// A failing or negative RongIM count is treated as 0 before the system count is added.
			count = RongIM.getInstance().getTotalUnreadCount();//未读消息数量
		} catch (Exception e) {
			e.printStackTrace();
			count=0;
		}
		
		if(count<0){
			count=0;
		}
		int systemMsgCount=PreferenceUtils.getPrefInt(getActivity(), "SystemMsgCount", 0);
		
		PreferenceUtils.setPrefInt(getActivity(), "unreadMsgCount",count+systemMsgCount);
		((HomeActivity)getActivity()).setPromptPoint();
	}
	
}
