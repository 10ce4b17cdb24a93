/*
 * Lists the device's photo albums in a grid, with the "Camera" bucket moved to the front and its
 * image order reversed. onCreate initialises the AlbumHelper singleton and builds bucketList
 * before initView, because the grid adapter is created from that list. Item clicks go to
 * AlbumItemClickListener. When a result for request code ALBUM_SELECT returns with RESULT_OK, its
 * intent is handed unchanged to this activity's caller and the activity finishes.
 */
package com.ixvera.yangyu.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ImageBucketAdapter;
import com.ixvera.yangyu.bean.ImageBucket;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.util.AlbumHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 这个是进入相册显示所有图片的界面
 * AlbumActivity
 */
public class AlbumActivity extends BaseActivity {

	List<ImageBucket> bucketList;
	private AlbumHelper albumHelper;
	private ImageBucketAdapter adapter;
	private GridView gridView;
	//===========================================================
	//======================= init start ========================
	//===========================================================

	private void initBuckets() {
		bucketList = albumHelper.getImagesBucketList(false);
		String cameraBucket = "Camera";
		ImageBucket targetBucket = null;
		// Only the first bucket named exactly "Camera" is taken. The break stops the loop right
		// after the removal, so the shifted indices are never read.
		for (int i = 0; i < bucketList.size(); i++) {
			if (TextUtils.equals(cameraBucket, bucketList.get(i).bucketName)) {
				targetBucket = bucketList.get(i);
				bucketList.remove(i);
				if (targetBucket.imageList != null && targetBucket.imageList.size() > 0) {
					List<ImageItem> lis = targetBucket.imageList;
					// Reverses the bucket's own image list in place, so the adapter sees the new
					// order.
					Collections.reverse(lis);// 将里面的顺序颠倒一下
				}
				break;
			}
		}
		// This rebuilds the list with the camera bucket at index 0. For example, [A, Camera, B]
		// becomes [A, B] after the removal and then [Camera, A, B]. Without a camera bucket the
		// order is left unchanged.
		if (targetBucket != null) {
			List<ImageBucket> tempBucketList = new ArrayList<ImageBucket>();
			tempBucketList.addAll(bucketList);
			bucketList.clear();
			bucketList.add(targetBucket);
			bucketList.addAll(tempBucketList);
		}

	}

	@Override
	protected void initView() {
		TextView tvTitle = getViewById(R.id.btn_back);
		Button btnSure = getViewById(R.id.btn_complete);
		btnSure.setVisibility(View.GONE);
		tvTitle.setText("相册");
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(this, bucketList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	//===========================================================
	//======================= init end ==========================
	//===========================================================
	//===========================================================
	//========================== lifecycle ======================
	//===========================================================

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == AppConfig.ALBUM_SELECT){
			if(resultCode == Activity.RESULT_OK){
				// Other request codes or a cancelled result leave this activity open.
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);

		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());

		initBuckets();
		initView();
	}

}
