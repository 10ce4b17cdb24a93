/*
 * Binds PostReplyInfo replies into rows of adapter_postreply_item that together look like one
 * card. The first row shows the reply icon, backgrounds and padding depend on the row's place in
 * the list, and a quoted reply appears when a reply refers to another. Avatar, picture and
 * reply-button clicks, and picture-grid item clicks, come back here through the row position
 * stored under the glide_tag_id tag. The reply button is forwarded to an OnReplyBtnClickListener
 * set by the owner; the other clicks open the author's home page or the picture viewer.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.MyHomePage;
import com.ixvera.yangyu.activitys.ShowBigImageList;
import com.ixvera.yangyu.bean.PostReplyInfo;
import com.ixvera.yangyu.util.DimenUtils;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.SmileUtils;
import com.ixvera.yangyu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子回复Adapter
 *
 */
public class PostReplyAdapter extends MyBaseAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private List<PostReplyInfo> replies;
	private Context context;

	public PostReplyAdapter(Context context, List<PostReplyInfo> replies) {
		this.context = context;
		this.replies = replies;
	}

	@Override
	public int getCount() {
		return replies != null ? replies.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_postreply_item, null);
		}
		View img_iconReply = ViewHolder.get(convertView, R.id.img_iconReply);
		if (position == 0) {
			img_iconReply.setVisibility(View.VISIBLE);
		} else {
			img_iconReply.setVisibility(View.GONE);
		}
		View rl = ViewHolder.get(convertView, R.id.layout);
		// The background follows the row's place: a single row gets the single shape, two rows get
		// top and bottom, and longer lists get top for the first, bottom for the last and middle
		// for the rest. With 5 replies, position 0 is top, 4 is bottom and 1 to 3 are middle.
		switch (getCount()) {
		case 1:
			rl.setBackgroundResource(R.drawable.bg_reply_single);
			break;
		case 2:
			if (position == 0) {
				rl.setBackgroundResource(R.drawable.bg_reply_top);
			} else {
				rl.setBackgroundResource(R.drawable.bg_reply_bottom);
			}
			break;
		default:
			if (position == 0) {
				rl.setBackgroundResource(R.drawable.bg_reply_top);
			} else if (position == getCount() - 1) {
				rl.setBackgroundResource(R.drawable.bg_reply_bottom);
			} else {
				rl.setBackgroundResource(R.drawable.bg_reply_middle);
			}
			break;
		}
		// Only the last row gets extra padding, 8dp below ll_post and 8dp at the sides of
		// layoutItem; other rows reset both to zero, since a recycled last row would otherwise
		// keep it.
		if (position == getCount() - 1) {
			View ll_post = ViewHolder.get(convertView, R.id.ll_post);
			ll_post.setPadding(0, 0, 0, DimenUtils.dip2px(context, 8));
			View layoutItem = ViewHolder.get(convertView, R.id.layoutItem);
			layoutItem.setPadding(DimenUtils.dip2px(context, 8), 0,
					DimenUtils.dip2px(context, 8),
					DimenUtils.dip2px(context, 0));
		} else {
			ViewHolder.get(convertView, R.id.ll_post).setPadding(0, 0, 0, 0);
			ViewHolder.get(convertView, R.id.layoutItem).setPadding(0, 0, 0, 0);
		}
		ImageView iv_head = ViewHolder.get(convertView, R.id.img_head);
		View redNamePlate=ViewHolder.get(convertView,  R.id.icon_authentication);
		iv_head.setTag(R.id.glide_tag_id, position);
		iv_head.setOnClickListener(this);
		TextView tv_name1 = ViewHolder.get(convertView, R.id.tv_name1);
		TextView tv_tv=ViewHolder.get(convertView, R.id.tv);
		TextView tv_name2 = ViewHolder.get(convertView, R.id.tv_name2);
		View tv_reply = ViewHolder.get(convertView, R.id.tv_reply);
		tv_reply.setTag(R.id.glide_tag_id, position);
		TextView tv_text = ViewHolder.get(convertView, R.id.tv_text);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		View ll_quote = ViewHolder.get(convertView, R.id.ll_quote);
		TextView tv_quote = ViewHolder.get(convertView, R.id.tv_quote);
		View img_quotes = ViewHolder.get(convertView, R.id.img_quotes);
		View view_line = ViewHolder.get(convertView, R.id.view_line);
		View rl_pic = ViewHolder.get(convertView, R.id.rl_pic);
		ImageView iv_pic = ViewHolder.get(convertView, R.id.img_pic);
		View btn_pic = ViewHolder.get(convertView, R.id.btn_pic);
		btn_pic.setTag(R.id.glide_tag_id, position);
		btn_pic.setOnClickListener(this);
		PostReplyInfo reply = replies.get(position);
		// A reply with id 0 gets no reply button.
		if (reply.getId() == 0) {
			tv_reply.setVisibility(View.GONE);
		} else {
			tv_reply.setVisibility(View.VISIBLE);
		}
		String imgUrl;
		imgUrl = reply.getUser().getIcon();
		GlideUtil.load_head(context, imgUrl, iv_head);
		if (reply.getUser().getAccType()==1) {
			redNamePlate.setVisibility(View.VISIBLE);
		}else{
			redNamePlate.setVisibility(View.GONE);
		}

		tv_text.setText(
				SmileUtils.getSmiledText(context, reply.getContent()),
				TextView.BufferType.SPANNABLE);
		tv_time.setText(StringUtils.friendly_time(reply.getSubTime()));
		tv_reply.setOnClickListener(this);
		tv_name1.setText(reply.getUser().getAlias());
		// Type 1 is shown without a quote; any other type reads getRefer() and its user, so such
		// replies need a non-null refer with a user or binding throws NullPointerException.
		if (reply.getType() == 1) {
			tv_name2.setVisibility(View.GONE);
			tv_tv.setVisibility(View.GONE);
			ll_quote.setVisibility(View.GONE);
			img_quotes.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		} else {
			tv_name2.setText(reply.getRefer().getUser().getAlias());
			tv_quote.setText(
					SmileUtils.getSmiledText(context, reply.getRefer()
							.getContent()), TextView.BufferType.SPANNABLE);
			ll_quote.setVisibility(View.VISIBLE);
			img_quotes.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
			tv_name2.setVisibility(View.VISIBLE);
			tv_tv.setVisibility(View.VISIBLE);
		}
		ArrayList<String> pics = reply.getPics();
		GridView gv_pics = ViewHolder.get(convertView, R.id.gv_pics);
		LinearLayout.LayoutParams lp = null;
		// One picture uses rl_pic, two or four use a 2-column 163dp grid, and other counts use a
		// 3-column 246dp grid; unlike the post list, an empty list hides both the grid and the
		// single picture view.
		if (pics != null && pics.size() > 0) {
			gv_pics.setVisibility(View.VISIBLE);
			if (pics.size() == 1) {
				gv_pics.setVisibility(View.GONE);
				rl_pic.setVisibility(View.VISIBLE);
				GlideUtil.load(context, pics.get(0), iv_pic);
			} else if (pics.size() == 2 || pics.size() == 4) {
				gv_pics.setNumColumns(2);
				lp = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 163), LinearLayout.LayoutParams.WRAP_CONTENT);
			} else {
				gv_pics.setNumColumns(3);
				lp = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 246), LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			if (lp != null) {
				lp.topMargin = DimenUtils.dip2px(context, 6);
				gv_pics.setLayoutParams(lp);
				rl_pic.setVisibility(View.GONE);
			}
		} else {
			gv_pics.setVisibility(View.GONE);
			rl_pic.setVisibility(View.GONE);
		}
		// The grid's tag holds this row's position for onItemClick, which passes the tapped
		// picture index as INDEX.
		GridPicAdapter gridPicAdapter = new GridPicAdapter(context, pics);
		gv_pics.setAdapter(gridPicAdapter);
		gv_pics.setTag(R.id.glide_tag_id, position);
		gv_pics.setOnItemClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int postion;
		Intent intent;
		switch (v.getId()) {
		case R.id.img_head:
			postion = (Integer) v.getTag(R.id.glide_tag_id);
			intent = new Intent(context, MyHomePage.class);
			intent.putExtra("flag", 2);
			intent.putExtra("user", replies.get(postion).getUser());
			context.startActivity(intent);
			break;
		case R.id.btn_pic:
			postion = (Integer) v.getTag(R.id.glide_tag_id);
			intent = new Intent(context, ShowBigImageList.class);
			intent.putStringArrayListExtra("PICS", replies.get(postion).getPics());
			context.startActivity(intent);
			break;
		// Without a listener the reply button does nothing; with one, it receives the row index
		// and the reply at that index.
		case R.id.tv_reply:
			if (replyListener != null) {
				int index = (Integer) v.getTag(R.id.glide_tag_id);
				PostReplyInfo rep = replies.get(index);
				replyListener.OnReplyBtnClicked(index, rep);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replacing the list also changes getCount, so every row's background and padding is
	 * recomputed on the rebind.
	 */
	public void setData(List<PostReplyInfo> replies) {
		this.replies = replies;
		notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int p = (Integer) parent.getTag(R.id.glide_tag_id);
		Intent intent = new Intent(context, ShowBigImageList.class);
		intent.putExtra("INDEX", position);
		intent.putStringArrayListExtra("PICS", replies.get(p).getPics());
		context.startActivity(intent);
	}

	/**
	 * Null until setOnReplyBtnClickListener is called; there is one listener at a time, and a
	 * later call replaces it.
	 */
	private OnReplyBtnClickListener replyListener;

	public void setOnReplyBtnClickListener(OnReplyBtnClickListener listener) {
		this.replyListener = listener;
	}

	/**
	 * Implemented by the adapter's owner to handle the reply button; pos is the row index in the
	 * current list.
	 */
	public interface OnReplyBtnClickListener {
		void OnReplyBtnClicked(int pos, PostReplyInfo info);
	}

}
