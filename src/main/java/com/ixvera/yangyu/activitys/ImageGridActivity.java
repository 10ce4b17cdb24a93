package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 通知适配器更新
			case 1:
				adapter.notifyDataSetChanged();
				// E.g. a limit of 9 with 2 paths in drr shows "完成(7/9)"; the label changes only
				// while drr is non-empty.
				int selectedPicCount = AppConfig.IMAGE_NUM_LEFT
						- adapter.drr.size();
				if (selectedPicCount < AppConfig.IMAGE_NUM_LEFT) {
					completeSelectButton.setText("完成(" + selectedPicCount + "/"
							+ AppConfig.IMAGE_NUM_LEFT + ")");
				}
				break;
			// 重新启动适配器
			case 2:
				adapter = new ImageGridAdapter(ImageGridActivity.this,
						dataList, mHandler);
				gridView.setAdapter(adapter);
				adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
					public void onListen(int count) {
						completeSelectButton.setText("完成" + "(" + count + ")");
					}
				});
				break;
			// 释放资源
			case 3:
				if (adapter != null) {
					adapter.ImageReleas();
				}
				ImageGridActivity.this.finish();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * First pass reads only the bounds, second decodes with a power-of-two sample size.
	 */
	public static Bitmap decodeFileWithSizeLimite(int limit, String filePath) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, op);

		int scale = 1;

		int maxsize = (op.outHeight > op.outWidth) ? op.outHeight : op.outWidth;
		if (op.outHeight > limit || op.outWidth > limit) {
			// Integer division: a 3000x1000 image with limit 1000 gives 3, then 2^1*2 = 4.
			double sc = maxsize / limit;
			scale = (int) Math.pow(2.0,
					Math.floor(Math.log(sc) / Math.log(2.0))) * 2;
			// The scale is halved when scale*800 exceeds the longer side: 4*800 = 3200 > 3000
			// gives 2.
			if (scale >= 2 && scale * 800 > maxsize) {
				scale = scale / 2;
			}
			// Images at least 4:1 in either direction are halved once more, but never below 1.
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
		// The back button's text doubles as the album title.
		TextView title = (TextView) getViewById(R.id.btn_back);
		Button btnComplete = (Button) getViewById(R.id.btn_complete);
		btnComplete.setVisibility(View.GONE);
		title.setText(albumName);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this, dataList, mHandler);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
			}
		});

		gridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A tap returns just that one path and closes, independent of multi-select.
				String path = dataList.get(position).imagePath;

				String[] paths = new String[1];
				paths[0] = path;
				setResult(RESULT_OK,
						new Intent().putExtra(ImageGridAdapter.SELECTEDPATH,
								paths));

				finish();

				adapter.ImageReleas();
				adapter.drr.clear();
				overridePendingTransition(0, R.anim.base_silde_right_out);
			}
		});
	}

	Button completeSelectButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);

		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		// Appending to "" turns a missing extra into the text "null".
		albumName += getIntent().getStringExtra("album_name");
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				"img_list");
		initView();
		// Assigned after initView, so the callbacks set there must not touch this button.
		completeSelectButton = (Button) findViewById(R.id.btn_complete_select);

		completeSelectButton.setText("完成(0/" + AppConfig.IMAGE_NUM_LEFT + ")");
		completeSelectButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The paths are copied before drr is cleared, so the result keeps them.
				String[] copy = new String[adapter.drr.size()];
				adapter.drr.toArray(copy);

				setResult(RESULT_OK,
						new Intent().putExtra(ImageGridAdapter.SELECTEDPATH,
								copy));

				finish();

				adapter.ImageReleas();
				adapter.drr.clear();
				overridePendingTransition(0, R.anim.base_silde_right_out);

			}

		});

	}

}
