/*
 * Renders reply notifications: the replier's avatar, alias, reply text with smiley spans, and
 * either the first image of the related post or, when it has none, the post's text. The adapter is
 * its own click listener: getView stores the row position on the avatar and the first image URL on
 * the picture under the same tag key, and onClick reads them back by view id. Tapping the avatar
 * opens the replier's home page; tapping the picture calls showBigImage, which passes the
 * thumbnail's window position and size ratios to the image viewer.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.MyHomePage;
import com.ixvera.yangyu.activitys.ShowBigImage;
import com.ixvera.yangyu.bean.PushMsgInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.SmileUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.views.CircleImageView;

import java.util.List;

/**
 * 新消息适配器
 */
public class NewMessagAdapter extends MyBaseAdapter implements View.OnClickListener {
	private Activity activity;
	private List<PushMsgInfo> messageList;

	public NewMessagAdapter(Activity activity, List<PushMsgInfo> messageList) {
		this.activity = activity;
		this.messageList = messageList;
	}
	
	@Override
	public int getCount() {
		return messageList!=null ? messageList.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = convertView==null ? View.inflate(activity, R.layout.adapter_newmsg_item, null) : convertView;
		CircleImageView imgHeadIcon = ViewHolder.get(convertView, R.id.img_head_icon);
		// The position is re-tagged on every bind so a recycled avatar refers to its current
		// message when clicked.
		imgHeadIcon.setTag(R.id.glide_tag_id, position);
		imgHeadIcon.setOnClickListener(this);
		TextView txtMsgName = ViewHolder.get(convertView, R.id.txt_msg_name);
		TextView txtMsgContent = ViewHolder.get(convertView, R.id.txt_msg_content);
		ImageView imgPostPic = ViewHolder.get(convertView, R.id.img_post_pic);
		TextView txtPostContent = ViewHolder.get(convertView, R.id.txt_post_content);	
		
		PushMsgInfo pushMsg = messageList.get(position);
		GlideUtil.load_head(activity, pushMsg.getReplyUserIcon(), imgHeadIcon);
		txtMsgName.setText(pushMsg.getReplyUserAlias());
		txtMsgContent.setText(SmileUtils.getSmiledText(activity, pushMsg.getReplyContent()), TextView.BufferType.SPANNABLE);
		String pics = pushMsg.getForumPic();
		String[] picArray = null;
		// The picture field is read as a bracketed list of quoted URLs: the first and last
		// characters are cut, quotes removed, then split on commas, so ["a.jpg","b.jpg"] becomes
		// {a.jpg, b.jpg}; the literal text "null" is treated like empty.
		if(!StringUtils.isEmpty(pics) && !pics.equals("null")){
			picArray = pics.substring(1, pics.length()-1).replaceAll("\"", "").split(",");
		}			
		// An empty list "[]" yields one empty string after splitting, which the first-element
		// length check catches.
		if(picArray==null || picArray.length==0 || picArray[0].length()==0){
			imgPostPic.setVisibility(View.GONE);
			txtPostContent.setVisibility(View.VISIBLE);
			txtPostContent.setText(pushMsg.getForumContent());
		}
		else {
			imgPostPic.setVisibility(View.VISIBLE);
			// Only the first picture is shown, and its URL is kept on the view for the click
			// handler.
			imgPostPic.setTag(R.id.glide_tag_id, picArray[0]);
			imgPostPic.setOnClickListener(this);
			txtPostContent.setVisibility(View.GONE);
			GlideUtil.load(activity, picArray[0], imgPostPic);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_head_icon:
			int position = (Integer) v.getTag(R.id.glide_tag_id);
			PushMsgInfo pushMsg = messageList.get(position);
			Intent intent = new Intent(activity, MyHomePage.class);
			// A UserInfo is built from the reply's id, alias and icon fields so the home page gets
			// the replier without a further lookup.
			intent.putExtra("flag", 2);
			UserInfo user = new UserInfo();
			user.setId(pushMsg.getReplyUserId());
			user.setAlias(pushMsg.getReplyUserAlias());
			user.setIcon(pushMsg.getReplyUserIcon());
			intent.putExtra("user", user);
			activity.startActivity(intent);
			break;
		case R.id.img_post_pic:
			String url = (String) v.getTag(R.id.glide_tag_id);
			showBigImage(url, v);
			break;
		}
	}
	
	private void showBigImage(String url, View view){
		Rect frame = new Rect();
		// frame.top is the top of the visible display area, subtracted below to turn the window y
		// into a position within that area.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);		
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;             
        // scale is the thumbnail width over the screen width, so a 270 px thumbnail on a 1080 px
        // screen gives 0.25; whscale is the thumbnail's width over its height.
        float scale = (float)view.getWidth() / (float)width;
        float whscale = (float)view.getWidth() / (float)view.getHeight() ;    
        int[] location = new int[2];   
        view.getLocationInWindow(location);
        Intent intent = new Intent();
    	intent.setClass(activity, ShowBigImage.class); 
    	intent.putExtra("IMGURL", url);
    	intent.putExtra("xSource", location[0]);  
        intent.putExtra("ySource", location[1] - frame.top + 4); 
        intent.putExtra("scal", scale);  
        intent.putExtra("whScal", whscale);
    	activity.startActivity(intent) ;
	}
}
