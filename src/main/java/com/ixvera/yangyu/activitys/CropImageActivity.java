/*
 * Crops an image whose path comes in the "imagePath" extra, with buttons to rotate it left or
 * right, then saves the cropped bitmap and returns its saved path as the "path" result. The bitmap
 * is decoded within the screen size, shown in a CropImageView and handed to CropImage, which gets
 * this activity's handler.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.views.cropimage.CropImage;
import com.ixvera.yangyu.views.cropimage.CropImageView;
import com.ixvera.yangyu.views.cropimage.PhotoUtil;

public class CropImageActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Passed to CropImage when it is created in initView.
	 */
	Handler handler = new CropImageHandler(this);

	private CropImageView cropImageView;
	private CropImage cropImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropimage);
		initView();
	}

	@Override
	protected void initView() {
		((TextView) getViewById(R.id.btn_back)).setText(R.string.text_cropimage);
		Button btn_complete = (Button) getViewById(R.id.btn_complete);
		btn_complete.setText(R.string.btn_complete);
		btn_complete.setOnClickListener(this);
		
		cropImageView = (CropImageView) getViewById(R.id.img_cropImage);
		getViewById(R.id.btn_crop_left).setOnClickListener(this);
		getViewById(R.id.btn_crop_right).setOnClickListener(this);
		
		String path = getIntent().getStringExtra("imagePath");
		// Decoded with the screen width and height as the size bounds.
		Bitmap bmp = PhotoUtil.createBitmap(path, mScreenWidth, mScreenHeight);
		cropImageView.clear();
		cropImageView.setImageBitmap(bmp);
		// The crop view is cleared before the bitmap is set, so no earlier image stays shown.
		cropImageView.setImageBitmapResetBase(bmp, true);
		
		cropImage = new CropImage(this, cropImageView, handler);
		// Cropping starts on the same bitmap that the view displays.
		cropImage.crop(bmp);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_complete:
			//裁剪并保存
			String path = PhotoUtil.saveToLocal(cropImage.cropAndSave());
			Intent data = new Intent();
			data.putExtra("path", path);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_crop_left:
			// The left button rotates by 270 degrees and the right button by 90 degrees.
			cropImage.startRotate(270.0f);
			break;
		case R.id.btn_crop_right:
			cropImage.startRotate(90.0f);
			break;
		default:
			break;
		}
	}

}
