/*
 * Builds the photo album list from MediaStore in two queries: first the thumbnail paths keyed by
 * image id, then every image row, grouped into one ImageBucket per bucket id. The singleton's
 * ContentResolver is set only in init, so init has to run before getImagesBucketList or the query
 * has no resolver.
 */
package com.ixvera.yangyu.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixvera.yangyu.bean.ImageBucket;
import com.ixvera.yangyu.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从相册(MediaStore)读出按目录分组的图片
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/** 每次都重新读出：图片都未选中，顺序也不带上次的颠倒 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// The list follows the map's insertion order, so buckets appear in the order in which
		// their first image was returned.
		return new ArrayList<ImageBucket>(buildImagesBucketList().values());
	}

	private Map<String, ImageBucket> buildImagesBucketList() {
		// Keyed by BUCKET_ID rather than the display name, so two folders that share a name stay
		// separate buckets.
		Map<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				// A later row with the same image id overwrites the earlier thumbnail path.
				thumbnails.put(cur.getString(0), cur.getString(1));
			}
			cur.close();
		}
		cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				String id = cur.getString(0);
				ImageBucket bucket = bucketList.get(cur.getString(2));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cur.getString(3);
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(cur.getString(2), bucket);
				}
				ImageItem item = new ImageItem();
				item.setImageId(id);
				item.setSourcePath(cur.getString(1));
				// Null when the image has no thumbnail row; BitmapCache.displayBmp treats a null
				// thumbPath as empty and decodes sourcePath instead.
				item.setThumbnailPath(thumbnails.get(id));
				bucket.imageList.add(item);
				// count grows together with imageList, so it equals imageList.size() for every
				// bucket built here.
				bucket.count++;
			}
			cur.close();
		}
		return bucketList;
	}
}
