/*
 * Shows a grid of images from URLs in fixed 80dp square cells. Each cell starts with a
 * line-colored background and a visible progress bar, then loads through GlideUtil with a
 * GridPicLoadListener that receives the adapter, the cell layout and the progress bar. A null URL
 * list shows no cells.
 */
package com.ixvera.yangyu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.DimenUtils;
import com.ixvera.yangyu.util.GlideUtil;

import java.util.List;

// 图片网格适配器
public class GridPicAdapter extends MyBaseAdapter {

	private Context context;
	private List<String> picUrls;

	public GridPicAdapter(Context context, List<String> picUrls) {
		this.context = context;
		this.picUrls = picUrls;
		// The cast requires the context to be an Activity.
		getScreenWH((Activity) context);
	}

	@Override
	public int getCount() {
		return picUrls != null ? picUrls.size() : 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_grid_pic_item, null);
			// The size is set only when a cell is inflated, and recycled cells keep their 80dp
			// square params.
			convertView.setLayoutParams(new AbsListView.LayoutParams(DimenUtils
					.dip2px(context, 80), DimenUtils.dip2px(context, 80)));
		}
		final View layout = ViewHolder.get(convertView, R.id.layout);
		final ProgressBar progressBar = (ProgressBar) ViewHolder.get(convertView, R.id.progressBar);
		// The background and progress bar are reset on every bind, so a recycled cell starts in
		// the loading state whatever its previous load left behind.
		layout.setBackgroundColor(context.getResources().getColor(R.color.line));
		progressBar.setVisibility(View.VISIBLE);
		ImageView img_pic = (ImageView) ViewHolder.get(convertView, R.id.img_pic);
		GlideUtil.loadWithCallback(context, picUrls.get(position), img_pic, new GridPicLoadListener(this, layout, progressBar));
		return convertView;
	}
}
