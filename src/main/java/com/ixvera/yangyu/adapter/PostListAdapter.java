/*
 * Binds a list of PostInfo posts to rows inflated from adapter_post_item, filling in author, time,
 * title, text, reply count, first label, recommendation badges and pictures for each row. The
 * clickable views in a row (avatar, label text, single-picture button and picture grid) carry the
 * row position under the glide_tag_id tag. The adapter itself is their listener, so onClick and
 * onItemClick read that tag back to find the post. They then open the author's home page, the post
 * list for its circle, or the picture viewer. The list is held by reference and comes from the
 * second constructor or setData.
 */
package com.ixvera.yangyu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.ixvera.yangyu.activitys.PostListActivity;
import com.ixvera.yangyu.activitys.ShowBigImageList;
import com.ixvera.yangyu.bean.Label;
import com.ixvera.yangyu.bean.PostInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.DimenUtils;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.SmileUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.SystemParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表Adapter
 *
 */
public class PostListAdapter extends MyBaseAdapter implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Held by reference, not copied; positions stored in view tags index into this list, so it
	 * must still hold those positions when a click arrives.
	 */
	private List<PostInfo> posts;
	private SystemParams systemParams;
	private Context context;

	/**
	 * The context is cast to Activity for SystemParams, so passing any other Context throws
	 * ClassCastException; posts stay null, and getCount reports 0, until setData is called.
	 */
	public PostListAdapter(Context context) {
		this.context = context;
		systemParams = SystemParams.getInstance((Activity) context);
	}

	public PostListAdapter(Context context, List<PostInfo> posts) {
		this.context = context;
		this.posts = posts;
		systemParams = SystemParams.getInstance((Activity) context);
	}

	@Override
	public int getCount() {
		return posts != null?posts.size():0;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when given, so every view below is reset on each call;
		// otherwise state from the post it showed before would remain.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_post_item,
					null);
		}
		TextView txt_from = ViewHolder.get(convertView, R.id.tv_from);
		// The position tag is rebound on every call because a recycled row may now show a
		// different post.
		txt_from.setTag(R.id.glide_tag_id, position);
		txt_from.setOnClickListener(this);
		TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		TextView tv_text = ViewHolder.get(convertView, R.id.tv_text);
		TextView tv_userName = ViewHolder.get(convertView, R.id.tv_userName);
		TextView tv_replyCount = ViewHolder.get(convertView,
				R.id.tv_replyCount);
		ImageView iv_head = ViewHolder.get(convertView, R.id.img_head);
		View redNamePlate=ViewHolder.get(convertView, R.id.icon_authentication);
		iv_head.setTag(R.id.glide_tag_id, position);
		iv_head.setOnClickListener(this);
		View rl_pic = ViewHolder.get(convertView, R.id.rl_pic);
		ImageView iv_pic = ViewHolder.get(convertView, R.id.img_pic);
		View btn_pic = ViewHolder.get(convertView, R.id.btn_pic);
		btn_pic.setTag(R.id.glide_tag_id, position);
		btn_pic.setOnClickListener(this);
		ImageView img_postLabel1 = ViewHolder.get(convertView,
				R.id.img_postLabel1);
		ImageView img_postLabel2 = ViewHolder.get(convertView,
				R.id.img_postLabel2);
		ImageView img_postLabel4 = ViewHolder.get(convertView,
				R.id.img_postLabel4);
		// Badges are hidden first and re-shown only by matching rmd values, so a recycled row
		// never keeps another post's badges.
		img_postLabel1.setVisibility(View.GONE);
		img_postLabel2.setVisibility(View.GONE);
		img_postLabel4.setVisibility(View.GONE);
		PostInfo item = posts.get(position);
		tv_time.setText(StringUtils.friendly_time(item.getSubTime()));
		tv_userName.setText(item.getUser().getAlias());
		tv_replyCount.setText(item.getCountResponse() + "回复");
		if (!StringUtils.isEmpty(item.getTitle())) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(SmileUtils.getSmiledText(context, item.getTitle() + ""),
					TextView.BufferType.SPANNABLE);
		} else {
			tv_title.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(item.getContent())) {
			tv_text.setVisibility(View.VISIBLE);
			tv_text.setText(SmileUtils.getSmiledText(context, item.getContent()),
					TextView.BufferType.SPANNABLE);
		} else {
			tv_text.setVisibility(View.GONE);
		}
		UserInfo u=item.getUser();
		GlideUtil.load_head(context, u.getIcon(), iv_head);
		if (item.getUser().getAccType()==1) {
			redNamePlate.setVisibility(View.VISIBLE);
		}else{
			redNamePlate.setVisibility(View.GONE);
		}
		// 标签
		if (item.getLabels() != null && item.getLabels().size() > 0) {
			// Only the first label is shown; a null or empty label list hides the text.
			txt_from.setVisibility(View.VISIBLE);
			Label label=item.getLabels().get(0);
			txt_from.setText(label.getLabel());
		} else {
			txt_from.setVisibility(View.GONE);
		}
		// Each rmd value switches on one badge: 1 shows img_postLabel1, 3 shows img_postLabel4 and
		// 4 shows img_postLabel2; other values are ignored and repeated values change nothing.
		int[] rmd = item.getRmd();
		if (rmd != null) {
			for (int i = 0; i < rmd.length; i++) {
				switch (rmd[i]) {
				case 1:
					img_postLabel1.setVisibility(View.VISIBLE);
					break;
				case 3:
					img_postLabel4.setVisibility(View.VISIBLE);
					break;
				case 4:
					img_postLabel2.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		}
		// 处理帖子图片
		ArrayList<String> pics = item.getPics();
		GridView gv_pics = ViewHolder.get(convertView, R.id.gv_pics);
		LinearLayout.LayoutParams lp = null;
		// Layout by picture count: one picture goes to the single image view with the grid hidden;
		// two or four use a two-column grid 163dp wide, so 4 pictures form a 2x2 block; any other
		// count uses three columns 246dp wide. lp stays null only in the single-picture case,
		// which is how the next block knows to hide rl_pic.
		if (pics != null) {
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
		// A grid adapter is created on every bind, even when the grid is hidden, and the grid's
		// tag holds the row position that onItemClick reads.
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
		// Each case recovers the row position from the tag set in getView and starts an activity
		// for that row's post.
		switch (v.getId()) {
		case R.id.img_head:
			postion = (Integer) v.getTag(R.id.glide_tag_id);
			intent = new Intent(context, MyHomePage.class);
			intent.putExtra("flag", 2);
			intent.putExtra("user", posts.get(postion).getUser());
			context.startActivity(intent);
			break;
		case R.id.tv_from:
			postion = (Integer) v.getTag(R.id.glide_tag_id);
			intent = new Intent(context, PostListActivity.class);
			intent.putExtra("CircleInfo", posts.get(postion).getCircle());
			context.startActivity(intent);
			break;
		case R.id.btn_pic:
			postion = (Integer) v.getTag(R.id.glide_tag_id);
			intent = new Intent(context, ShowBigImageList.class);
			intent.putStringArrayListExtra("PICS", posts.get(postion).getPics());
			context.startActivity(intent);
		default:
			break;
		}
	}

	/**
	 * Swaps in the new list by reference and triggers a full rebind of visible rows.
	 */
	public void setData(List<PostInfo> posts) {
		this.posts = posts;
		notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// parent is the picture grid, whose tag holds the outer row position; position here is the
		// tapped picture's index within that post, sent as INDEX so the viewer can open on it.
		int p = (Integer) parent.getTag(R.id.glide_tag_id);
		Intent intent = new Intent(context, ShowBigImageList.class);
		intent.putExtra("INDEX", position);
		intent.putStringArrayListExtra("PICS", posts.get(p).getPics());
		context.startActivity(intent);
	}

}
