/*
 * Lists image albums as rows, each showing the thumbnail of its first image, the album name and
 * its image count. A row's views are found once and kept in a BucketViewHolder stored as the row's
 * tag, so recycled rows skip the lookups. All thumbnails go through one BitmapCache owned by the
 * adapter, and every row shares a single ImageBucketCallback built from this adapter.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.ImageBucket;
import com.ixvera.yangyu.util.BitmapCache;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
	final String logTag = getClass().getSimpleName();
	Activity activity;
	/**
	 * Held by reference as passed to the constructor; getCount treats null as an empty list.
	 */
	List<ImageBucket> bucketList;
	BitmapCache bitmapCache;
	BitmapCache.ImageCallback imageCallback = new ImageBucketCallback(this);

	class BucketViewHolder {
		private ImageView thumbnail;
		private ImageView selectedIcon;
		private TextView nameText;
		private TextView countText;
	}

	public ImageBucketAdapter(Activity activity, List<ImageBucket> bucketList) {
		this.activity = activity;
		this.bucketList = bucketList;
		this.bitmapCache = new BitmapCache();
	}

	@Override
	public int getCount() {
		return bucketList != null ? bucketList.size() : 0;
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
	public View getView(int i, View convertView, ViewGroup parent) {
		BucketViewHolder holder;
		if (convertView == null) {
			holder = new BucketViewHolder();
			convertView = View.inflate(activity, R.layout.item_image_bucket,
					null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.isselected);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (BucketViewHolder) convertView.getTag();
		}
		ImageBucket bucket = bucketList.get(i);
		// The count is turned into a String by appending an empty string before it is shown.
		holder.countText.setText(bucket.count + "");
		holder.nameText.setText(bucket.bucketName);
		// This list never shows the selection mark, so it is hidden on every bind.
		holder.selectedIcon.setVisibility(View.GONE);
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			String thumPath = bucket.imageList.get(0).getThumbnailPath();
			String sourcePath = bucket.imageList.get(0).getSourcePath();
			// The thumbnail is tagged with the source path it is now bound to. This replaces
			// whatever path an earlier binding of this recycled view left there.
			holder.thumbnail.setTag(R.id.glide_tag_id, sourcePath);
			// 缓存加载图像
			bitmapCache.displayBmp(holder.thumbnail, thumPath, sourcePath,
					imageCallback);
		} else {
			// An album with no images clears both the tag and the bitmap, so the recycled view
			// keeps nothing from its previous album.
			holder.thumbnail.setTag(R.id.glide_tag_id, null);
			holder.thumbnail.setImageBitmap(null);
			Log.e(logTag, "no images in bucket " + bucket.bucketName);
		}
		return convertView;
	}

}
