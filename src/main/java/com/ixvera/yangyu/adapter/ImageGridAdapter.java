/*
 * Shows a grid of images for multi-selection. Each cell has a thumbnail, a selection mark and a
 * caption whose background reflects the item's selected flag. Cell views are cached in a
 * GridViewHolder kept as the view's tag. Taps on a thumbnail go to an ImageSelectListener made on
 * each bind with this adapter, the position, the item and the holder. setTextCallback stores a
 * TextCallback whose onListen takes a count.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.util.BitmapCache;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选图片选择的自定义Adapter
 */
public class ImageGridAdapter extends MyBaseAdapter {
	TextCallback textcallback = null;
	final String logTag = getClass().getSimpleName();
	Activity activity;
	List<ImageItem> imageItems;
	BitmapCache.ImageCallback imageCallback = new BitmapLoadCallback(this);
	Handler handler;
	public Map<String, String> map = new HashMap<String, String>();
	int lastIndex = 0;

	public ImageGridAdapter(Activity activity, List<ImageItem> list,
			Handler handler) {
		this.activity = activity;
		imageItems = list;
		this.handler = handler;
	}

	class GridViewHolder {
		private ImageView thumbnail;
		ImageView selectedIcon;
		TextView titleText;
	}

	@Override
	public int getCount() {
		return imageItems != null ? imageItems.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = View.inflate(activity, R.layout.item_image_grid, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		ImageItem item = imageItems.get(position);
		// The view is tagged with the source path even when the thumbnail path is the one that
		// gets loaded.
		holder.thumbnail.setTag(R.id.glide_tag_id, item.getSourcePath());
		// When StringUtils.isEmpty finds no thumbnail path, the full source image is loaded
		// instead.
		if (!StringUtils.isEmpty(item.getThumbnailPath())) {
			GlideUtil.load(activity, item.getThumbnailPath(), holder.thumbnail);
		} else {
			GlideUtil.load(activity, item.getSourcePath(), holder.thumbnail);
		}

		// Both branches set the mark and the caption background, so a recycled cell never keeps
		// the state of the item it showed before.
		if (item.isSelected()) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.titleText.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
			holder.titleText.setBackgroundColor(Color.TRANSPARENT);
		}

		// A new listener is made on every bind so that it holds this position, item and holder,
		// not those of an earlier binding.
		holder.thumbnail.setOnClickListener(new ImageSelectListener(this, position,
				item, holder));
		return convertView;
	}

	/**
	 * 设置选择数量变化的监听
	 */
	public void setTextCallback(TextCallback textcallback) {
		this.textcallback = textcallback;
	}

	public interface TextCallback {
		public void onListen(int count);
	}

}
