/*
 * Collects one photo and a name, plus a document type and number in identity mode, then returns
 * them to the caller with setResult. The "isIdConfirm" extra picks identity mode (ID card or
 * passport) or qualification mode (photo and name only). Existing values arrive as extras and
 * prefill the form. A photo comes from the gallery or camera through onActivityResult, sometimes
 * via CropImageActivity, and ends up as a local path in photoPath, which submit requires. The
 * scroll position is saved in onPause and restored in onResume.
 */
package com.ixvera.yangyu.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.IdCheckUtil;
import com.ixvera.yangyu.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TeacherApplyIdConfirm extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Request codes for startActivityForResult, which onActivityResult dispatches on.
	 */
	private static final int REQUEST_PICK = 0x65;
	
	private static final int REQUEST_CAMERA = 0x66;
	
	private static final int REQUEST_CROP = 0x69;

	private boolean isIdConfirm = false;
	
	private String identType;
	
	private String identPic;
	
	private String identName;
	
	private String identNo;
	
	/**
	 * URI of the empty MediaStore entry created for the camera. The capture result may come back
	 * without data, and onActivityResult then falls back to this URI.
	 */
	private Uri photoUri;
	
	private ScrollView mainScroll;
	
	private View uploadPhotoLayout;
	
	private ImageView idPhotoImage;
	
	private Button submitButton;
	
	private RadioGroup modeGroup;
	
	private EditText nameEdit;
	
	private EditText idNumberEdit;
	
	private RadioButton idCardButton;
	
	private RadioButton passportButton;
	
	private ImageView sampleImage;
	
	
	private TextView sampleTipsText;
	
	/**
	 * 照片在本地的保存地址
	 */
	private String photoPath;
	
	private String pendingText;
	
	private int scrollX = 0;
	
	private int scrollY = 0;
	
	
	/**
	 * 提交
	 */
	private void submit(){
		System.out.println(photoPath==null);
		// Checks run in a fixed order and stop at the first failure with a toast: photo, then
		// name, then the ID number, but only for an ID card in identity mode. A passport number
		// may be left empty.
		if(photoPath == null){
			showToast("请上传证件照！");
		} else if(StringUtils.isEmpty(nameEdit.getText().toString())){
			showToast("姓名不能为空！");
		} else if(isIdConfirm && idCardButton.isChecked() && StringUtils.isEmpty(idNumberEdit.getText().toString())){
			showToast("身份证号码不能为空！");
		} else {
			Intent intent = new Intent();
			if(isIdConfirm){
				if(idCardButton.isChecked()){
					// IdCheckUtil returns the literal string "true" when the number passes and
					// otherwise a message. The message is shown as a toast and the page stays
					// open.
					String s = IdCheckUtil.IDCardValidate(idNumberEdit.getText().toString());
					if (!TextUtils.equals(s, "true")) {
						showToast(s);
						return;
					}
					intent.putExtra("identtype", "身份证");
				} else {
					intent.putExtra("identtype", "护照");
				}
				intent.putExtra("identpic", photoPath);
				intent.putExtra("identname", nameEdit.getText().toString());
				intent.putExtra("identno", idNumberEdit.getText().toString());
				
			}else{
				// In qualification mode the photo goes back under "qualifications", and no type or
				// number is returned.
				intent.putExtra("qualifications", photoPath);
				intent.putExtra("identname", nameEdit.getText().toString());
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	private void startCrop(Uri uri){
		Intent intent = new Intent();
		intent.setClass(this, CropImageActivity.class);
		// The crop activity receives a file path, not the URI, so a URI that getPathFromUri cannot
		// resolve reaches it as an empty string.
		intent.putExtra("imagePath", getPathFromUri(uri));
		startActivityForResult(intent, REQUEST_CROP);
	}
	
	/**
	 * 显示图片操作对话框
	 */
	private void showPickDialog(boolean isAvatar) {
		final CharSequence[] items = { "手机相册", "手机拍照" };
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle("请选择图片获取方式")
				.setItems(items, new TeacherApplyDialogClickListener(this,isAvatar)).create();
		dlg.show();
	}
	
	private String getPathFromUri(Uri uri) {
		String srcPath = "";
		if (null != uri) {
			if (uri.getScheme().toString().compareTo("content") == 0) {
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							int column_index = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							srcPath = cursor.getString(column_index);
						}
					} finally {
						cursor.close();
					}
				}
			} else if (uri.getScheme().compareTo("file") == 0) {
				uri.toString();
				srcPath = uri.toString().replace("file://", "");
			}
		}

		return srcPath;
	}
	
	/**
	 * 打开本地相简
	 */
	void openGallery(boolean isAvatar) {
		Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
		openAlbumIntent.addCategory(Intent.CATEGORY_OPENABLE);
		openAlbumIntent.setType("image/*");
		// With isAvatar false, the pick result arrives under REQUEST_CAMERA, so the image is
		// loaded directly without cropping. Only true routes it through the crop step.
		if (isAvatar) {
			startActivityForResult(Intent.createChooser(openAlbumIntent,"选择图片"),REQUEST_PICK);
		}else{
			startActivityForResult(Intent.createChooser(openAlbumIntent,"选择图片"),REQUEST_CAMERA);
		}		
	}
	
	/**
	 * 打开摄像头
	 */
	final void openCamera(boolean isAvatar) {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Inserting a row titled head.jpg gives the camera a MediaStore URI to write the full
		// image into.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "head.jpg");
		photoUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);		
		startActivityForResult(openCameraIntent, REQUEST_CAMERA);
	}

	@Override
	protected void initView() {
		isIdConfirm = getIntent().getBooleanExtra("isIdConfirm", false);
		TextView titleTextView = (TextView) getViewById(R.id.btn_back);
		Button btn_complete = (Button) getViewById(R.id.btn_complete);
		
		btn_complete.setVisibility(View.GONE);
		
		mainScroll = (ScrollView) getViewById(R.id.mainView);
		uploadPhotoLayout = getViewById(R.id.lyt_upload_photo);
		idPhotoImage = (ImageView) getViewById(R.id.img_id_photo);
		submitButton = (Button) getViewById(R.id.btn_submit_confirm);
		sampleImage = (ImageView) getViewById(R.id.img_sample);
		sampleTipsText = (TextView) getViewById(R.id.txt_sample_tips);
		modeGroup = (RadioGroup) getViewById(R.id.rg_confirm_mode);
		nameEdit = (EditText) getViewById(R.id.et_name);
		idNumberEdit = (EditText) getViewById(R.id.et_id_num);
		idCardButton = (RadioButton) getViewById(R.id.rb_idcard);
		passportButton = (RadioButton) getViewById(R.id.rb_passport);
		
		uploadPhotoLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		modeGroup.setOnCheckedChangeListener(this);
		
		if(isIdConfirm){
			titleTextView.setText("身份认证");
			identType = getIntent().getStringExtra("identtype");
			identPic = getIntent().getStringExtra("identpic");
			identName = getIntent().getStringExtra("identname");
			identNo = getIntent().getStringExtra("identno");
			// A null type leaves the form blank, with no radio button checked.
			if(identType != null){
				if(TextUtils.equals(identType, "身份证")){
					idCardButton.setChecked(true);
				} else {
					passportButton.setChecked(true);
				}
				// This must come after setChecked, because the check-change listener registered
				// above clears photoPath and the number field whenever the radio changes.
				photoPath = identPic;
				GlideUtil.load(TeacherApplyIdConfirm.this, photoPath, idPhotoImage);
				nameEdit.setText(identName);
				idNumberEdit.setText(identNo);
			}
		} else {
			titleTextView.setText("专业资质认证");
			sampleTipsText.setText(getString(R.string.profession_confirm_tips));
			modeGroup.setVisibility(View.GONE);
			idNumberEdit.setVisibility(View.GONE);
			// Here a non-null photo path marks existing data, and the name is only restored
			// together with it.
			photoPath = getIntent().getStringExtra("qualifications");
			identName = getIntent().getStringExtra("identname");
			if(photoPath != null){
				GlideUtil.load(TeacherApplyIdConfirm.this, photoPath, idPhotoImage);
				nameEdit.setText(identName);
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, including the super call.
		if (resultCode == RESULT_OK) {
			Uri uri;
			switch (requestCode) {
			case REQUEST_PICK:
				// Uses the returned data URI if there is one, otherwise the camera URI from
				// openCamera. A null result still goes to startCrop.
				if (data != null && data.getData() != null) {
					uri = data.getData();
				} else {
					if (photoUri!=null) {
						uri = photoUri;
					} else {
						uri = null;
					}
				}
				startCrop(uri);
				break;
				
			case REQUEST_CAMERA:
				if (data != null && data.getData() != null) {
					uri = data.getData();
				} else {
					if (photoUri!=null) {
						uri = photoUri;
					} else {
						uri = null;
					}
				}
				// The resolved path is shown as is, without a crop step.
				photoPath = getPathFromUri(uri);
				GlideUtil.load(this, photoPath, idPhotoImage);
				break;
				
			case REQUEST_CROP:
				// The crop activity reports the saved image's path in the "path" extra.
				if (data != null) {
					Bundle s = data.getExtras();
					photoPath = s.getString("path");
					GlideUtil.load(this, photoPath, idPhotoImage);
				}

			default:
				break;
			}
			super.onActivityResult(requestCode,resultCode, data);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 if (checkedId == idCardButton.getId()) {
			 idNumberEdit.setHint("身份证号码");
		 }else{
			 idNumberEdit.setHint("护照号码");
		 }
		// Switching the document type discards the number and the photo, so submit will ask for a
		// new photo.
		idNumberEdit.setText("");
		photoPath = null;
		idPhotoImage.setImageDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyt_upload_photo:
			showPickDialog(false);
			break;

		case R.id.btn_submit_confirm:
			submit();
			break;
			
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_idconfirm);
		initView();
	}
	
	@Override
	protected void onPause() {
		// Saved here and reapplied in onResume, so the form keeps its place after the picker,
		// camera or crop screen closes.
		scrollX = mainScroll.getScrollX();
		scrollY = mainScroll.getScrollY();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		mainScroll.scrollTo(scrollX, scrollY);
	}
	
	/**
	 * 保存截取的图片到本地
	 */
	public void saveImageToSD(String str, Bitmap bitmap) throws IOException {  
        // The parent directory is everything before the last separator; for example, "/a/b/c.jpg"
        // gives "/a/b". A path with no separator makes substring throw. A null bitmap writes
        // nothing, and the JPEG is written at quality 100.
        if (bitmap != null) {  
            File file = new File(str.substring(0,  
                    str.lastIndexOf(File.separator)));  
            if (!file.exists()) {  
                file.mkdirs();// 创建文件夹  
            }  
            BufferedOutputStream bos = new BufferedOutputStream(  
                    new FileOutputStream(str));  
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把数据写入文件  
            bos.flush();  
            bos.close();  
        }  
    }  
}
