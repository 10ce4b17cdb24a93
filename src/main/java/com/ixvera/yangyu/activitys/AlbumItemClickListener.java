/*
 * Opens the image grid for the tapped album. It passes that album's image list and name, and
 * starts the grid for a result so the picked images come back to the album screen under
 * AppConfig.ALBUM_SELECT.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvera.yangyu.app.AppConfig;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumActivity activity;

	AlbumItemClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// The position indexes bucketList directly, so the list order must match the rows the
		// adapter shows.
		intent.putExtra("img_list", (Serializable) activity.bucketList
				.get(arg2).imageList);
		intent.putExtra("album_name", activity.bucketList.get(arg2).bucketName);
		activity.startActivityForResult(intent,
				AppConfig.ALBUM_SELECT);// 跳转至具体某个相册文件夹下的图片选择界面
	}
}
