/*
 * Shows the images of one album, passed in through the intent, in a grid. Taps, the selection
 * count and the done button are handled by separate listener classes that are given this activity,
 * and the adapter also gets a Handler for updates. onCreate reads the album name and image list
 * before initView so that the adapter is built with them.
 */
package com.ixvera.yangyu.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ImageGridAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.util.AlbumHelper;

import java.util.List;

/**
 * 显示包含有图片的GridView
 */
public class ImageGridActivity extends BaseActivity {
	private GridView gridView;
	ImageGridAdapter adapter; // 照片展示Adapter
	private AlbumHelper helper;
	private List<ImageItem> dataList;
	private String albumName = "";

	// 用于更新适配器的Handler
	Handler mHandler = new ImageGridHandler(this);

	public static Bitmap decodeFileWithSizeLimite(int limit, String filePath) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		// The first decode only measures the image; the second decodes it at the chosen sample
		// size.
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, op);

		int scale = 1;

		int maxsize = (op.outHeight > op.outWidth) ? op.outHeight : op.outWidth;
		// Images within the limit on both sides keep scale 1. Otherwise, maxsize/limit is integer
		// division, and the scale is twice the largest power of two not above that quotient. It is
		// halved once when scale times 800 exceeds the longer side, and again for side ratios of 4
		// or more. For example, 4000x3000 with limit 1000 gives quotient 4 and scale 8; 6400
		// exceeds 4000, so the scale becomes 4, and the ratio check fails.
		if (op.outHeight > limit || op.outWidth > limit) {
			double sc = maxsize / limit;
			scale = (int) Math.pow(2.0,
					Math.floor(Math.log(sc) / Math.log(2.0))) * 2;
			if (scale >= 2 && scale * 800 > maxsize) {
				scale = scale / 2;
			}
			if (op.outHeight / op.outWidth >= 4 || op.outWidth / op.outHeight >= 4)
				if (scale >= 2)
					scale = scale / 2;
		}
		op.inSampleSize = scale;
		op.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, op);
	}

	@Override
	protected void initView() {
		TextView title = (TextView) getViewById(R.id.btn_back);
		Button btnComplete = (Button) getViewById(R.id.btn_complete);
		btnComplete.setVisibility(View.GONE);
		title.setText(albumName);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this, dataList, mHandler);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new ImageGridCountListener(this));
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
	}

	Button completeSelectButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);

		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		albumName += getIntent().getStringExtra("album_name");
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				"img_list");
		initView();
		// Assigned after initView; the count callback set there touches it only on later taps.
		completeSelectButton = (Button) findViewById(R.id.btn_complete_select);

		completeSelectButton.setText("完成(0/" + AppConfig.IMAGE_NUM_LEFT + ")");
		completeSelectButton.setOnClickListener(new ImageGridDoneListener(this));
	}

}
