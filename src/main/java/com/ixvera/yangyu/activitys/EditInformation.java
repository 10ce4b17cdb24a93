/*
 * Collects a nickname, a head image, a city and a gender, and posts them either as a new
 * registration or as an edit of the signed-in user's profile. The intent extra
 * "isModifyInformation" picks the mode. A tap on the head image opens a chooser for the album or
 * the camera. Either result goes through cropImage to CropImageActivity, and the cropped file's
 * path comes back as iconPath. The city comes back from SelectCtiyActivity. The complete button
 * sends a multipart POST, and handleRegisterResult or saveUserInfo then stores the returned user
 * JSON and token in preferences and in appContext.
 */
package com.ixvera.yangyu.activitys;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppManager;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.MyInputFilter;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.cityselect.SelectCtiyActivity;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 完善资料
 * 
 * 
 */
public class EditInformation extends BaseActivity implements View.OnClickListener {

	/**
	 * Distinct request codes let onActivityResult tell each returning activity apart; album picks
	 * come back under AppConfig.ALBUM_SELECT instead.
	 */
	private static final int REQUEST_CAMERA = 0x65;
	private static final int REQUEST_ALBUM = 0x66;
	private static final int REQUEST_CROP = 0x69;
	private static final int REQUEST_CITY = 0x6a;

	private ImageView headImage;
	private EditText nickEdit;
	private TextView cityText;
	private RadioButton manRadio, womanRadio;

	/**
	 * cameraFile and cameraUri are set by openCamera just before the camera is launched;
	 * lastPicPath is the same path read back from preferences after the activity is recreated.
	 */
	private File cameraFile;
	private String lastPicPath = null;
	private Uri cameraUri;
	private String iconPath;
	private boolean isModifyInformation;// 是否是修改资料

	private String phone;
	private String password;
	private String verifyCode;
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editinformation);
		// Fields are reset when the activity is recreated, so the camera file path saved by
		// openCamera under "last_load_pic" is read back here for cropImage to fall back on.
		if (savedInstanceState != null) {
			lastPicPath = PreferenceUtils.getPrefString(EditInformation.this, "last_load_pic", null);
		}
		initView();
	}

	@Override
	protected void initView() {
		headImage = (ImageView) getViewById(R.id.img_head);
		// The head image is made square, with each side equal to the screen width.
		headImage.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth));
		nickEdit = (EditText) getViewById(R.id.et_userNick);
		nickEdit.setFilters(new InputFilter[] { new MyInputFilter(20) });
		headImage.setOnClickListener(this);
		cityText = (TextView) getViewById(R.id.txt_city);
		cityText.setOnClickListener(this);
		Button completeBtn = (Button) getViewById(R.id.btn_complete);
		completeBtn.setOnClickListener(this);
		((TextView) getViewById(R.id.btn_back)).setText("完善资料");
		// True means editing an existing profile, prefilled from userInfo and saved by
		// submitProfile. False means registration, where phone, password and code come from the
		// intent for submitRegister.
		isModifyInformation = getIntent().getBooleanExtra("isModifyInformation", false);
		if (isModifyInformation) {
			completeBtn.setText(R.string.btn_save);
			// userInfo comes from the base class; in edit mode its icon and alias prefill the
			// form, while iconPath stays null until a new crop arrives.
			GlideUtil.load_head(EditInformation.this, userInfo.getIcon(), headImage);
			nickEdit.setText(userInfo.getAlias());
		} else {
			phone = getIntent().getStringExtra("phone");
			password = getIntent().getStringExtra("password");
			verifyCode = getIntent().getStringExtra("code");
		}
		womanRadio = (RadioButton) getViewById(R.id.rb_woman);
		manRadio = (RadioButton) getViewById(R.id.rb_man);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; cancelled results are dropped, and super is not
		// called for them either.
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			switch (requestCode) {
			case AppConfig.ALBUM_SELECT:
				if (data != null) {
					// Only the first selected image is cropped; openAlbum sets the selection
					// allowance to 1 before the album opens.
					List<ImageItem> imglist = (List<ImageItem>) data.getSerializableExtra("img_list");
					if (imglist != null && imglist.size() > 0) {
						uri = Uri.fromFile(new File(imglist.get(0).getSourcePath()));
						cropImage(uri);
					}
				}
				break;
			case REQUEST_CAMERA:
				// The camera may return a content URI in the result; otherwise the file URI passed
				// as EXTRA_OUTPUT is used, and if both are null cropImage falls back to
				// lastPicPath.
				if (data != null && data.getData() != null)
					uri = data.getData();
				else if (cameraUri != null)
					uri = cameraUri;
				cropImage(uri);
				break;
			case REQUEST_CROP:
				if (data != null) {
					// iconPath set here is what submitRegister requires and what makes
					// submitProfile upload an icon.
					iconPath = data.getExtras().getString("path");
					GlideUtil.load(this, iconPath, headImage);
				}
				break;
			// This branch decodes the picked image straight into headImage and does not set
			// iconPath, so the image is not part of any later submission.
			case REQUEST_ALBUM:
				ContentResolver resolver = getContentResolver();
				Bitmap smallBitmap = null;
				try {
					smallBitmap = BitmapFactory.decodeStream(resolver.openInputStream((data.getData())));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				headImage.setImageBitmap(smallBitmap);
				break;
			// The chosen city is needed by submitRegister, which refuses to send while city is
			// null.
			case REQUEST_CITY:
				if (data != null) {
					city = data.getStringExtra("city");
					cityText.setText(city);
				}

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_head:
			showImageSourceDialog(true);
			break;
		case R.id.txt_city:
			startActivityForResult(new Intent(this, SelectCtiyActivity.class), REQUEST_CITY);
			break;
		case R.id.btn_complete:
			// The network check runs before either submission, so neither request is built while
			// offline.
			if (isNetworkConnected()) {
				if (isModifyInformation) {
					submitProfile();
				} else {
					submitRegister();
				}
			} else {
				showToast(R.string.toast_network_fail);
			}
			break;
		}
	}

	private void submitProfile() {
		String userNick = nickEdit.getText().toString();
		if (StringUtils.isEmpty(userNick)) {
			showToast(R.string.toast_input_userNick);
		} else {
			YyRequestParams params = new YyRequestParams();
			// When a cropped icon exists, the alias and the icon file are sent as body parameters;
			// otherwise a multipart body carrying only "alias" is sent and the server icon is left
			// unchanged.
			if (iconPath != null) {
				params.addBodyParameter("alias", userNick);
				params.addBodyParameter("icon", new File(iconPath));
			} else {
				MultipartEntity entity = new MultipartEntity();
				try {
					entity.addPart("alias", new StringBody(userNick));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				params.setBodyEntity(entity);
			}
			HttpUtil http = new HttpUtil();

			http.cacheOnDisc(false);
			http.send(HttpRequest.HttpMethod.POST, AppConfig.URL_MODIFYINFO, params, new EditInformationLoadListener(this));
		}
	}

	// 裁剪图片
	private void cropImage(Uri uri) {
		// A null URI, for example after the camera returns no data and the activity was recreated,
		// falls back to the saved camera file path; if that is empty too, the crop activity is
		// still started, with an empty "imagePath".
		if (uri == null && !StringUtils.isEmpty(lastPicPath)) {
			uri = Uri.fromFile(new File(lastPicPath));
			if (uri == null) {
				return;
			}
		}
		Intent intent = new Intent();
		intent.setClass(EditInformation.this, CropImageActivity.class);
		intent.putExtra("imagePath", getPathFromUri(uri));
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Handles the modify response. On success it stores the raw "data" JSON as "userinfo", stores
	 * the token, updates appContext and closes. Otherwise it shows the server "messages".
	 * An empty response (a failure with nothing cached) is ignored; unparsable JSON is only logged.
	 */
	void saveUserInfo(String response) {
		if (StringUtils.isEmpty(response)) {
			return;
		}
		try {
			JSONObject object = new JSONObject(response);
			if (object.getString("success").equals("true")) {
				showLongToast("您的资料变更成功");
				PreferenceUtils.setPrefString(this, "userinfo", object.getString("data"));
				UserInfo userInfo = JSON.parseObject(object.getString("data"), UserInfo.class);
				appContext.setUserInfo(userInfo);
				PreferenceUtils.setPrefString(this, "token", userInfo.getToken());
				finish();
			} else {
				showToast(object.getString("messages"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 显示图片获取的方式
	private void showImageSourceDialog(final boolean isHead) {
		CharSequence[] items = { "手机相册", "手机拍照" };
		new AlertDialog.Builder(this).setTitle("请选择图片获取方式").setItems(items, new EditInformationChoiceListener(this, isHead))
				.create().show();
	}

	/**
	 * 
	 * 从Uri获取图片文件路径
	 * 
	 * @param uri
	 * @return
	 */
	private String getPathFromUri(Uri uri) {
		if (null != uri) {
			String scheme = uri.getScheme();
			if (scheme.toString().compareTo("content") == 0) {
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);
				if (null != cursor) {
					try {
						if (cursor.moveToFirst()) {
							return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
						}
					} finally {
						cursor.close();
					}
				}
			} else if (scheme.compareTo("file") == 0) {
				return uri.getPath();
			}
		}
		return "";
	}

	// 提交注册数据
	private void submitRegister() {
		YyRequestParams params = new YyRequestParams();
		String userNick = nickEdit.getText().toString();
		// Checks run in order (nickname, then cropped icon, then city), and only the first missing
		// item is reported.
		if (StringUtils.isEmpty(userNick)) {
			showToast(R.string.toast_input_userNick);
		} else if (iconPath == null) {
			showToast(R.string.toast_upload_icon);
		} else if (city == null) {
			showToast(R.string.toast_select_city);
		} else {
			MultipartEntity entity = new MultipartEntity();
			try {
				entity.addPart("mobile", new StringBody(phone));
				entity.addPart("mcode", new StringBody(verifyCode));
				entity.addPart("password", new StringBody(password));
				entity.addPart("alias", new StringBody(userNick));
				entity.addPart("city", new StringBody(city));
				entity.addPart("icon", new FileBody(new File(iconPath)));
				// Gender is "m" only when the man button is checked; any other state, including
				// neither button being checked, sends "f".
				entity.addPart("gender", new StringBody(manRadio.isChecked() ? "m" : "f"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			params.setBodyEntity(entity);
			HttpUtil http = new HttpUtil();
			http.cacheOnDisc(false);
			http.send(HttpRequest.HttpMethod.POST, AppConfig.URL_REGISTER, params, new EditInformationSecondLoadListener(this));
		}
	}

	/**
	 * Registration works like saveUserInfo: an empty response is ignored, and on success the user
	 * JSON and token are stored. Then push messages are enabled, and if AppConfig.isFirstLogin is
	 * set, UnLogin, Login and this screen are closed; otherwise HomeActivity is opened.
	 */
	void handleRegisterResult(String response) {
		if (StringUtils.isEmpty(response)) {
			return;
		}
		try {
			JSONObject object = new JSONObject(response);
			if (object.getString("success").equals("true")) {
				showLongToast(R.string.toast_register_success);
				PreferenceUtils.setPrefString(this, "userinfo", object.getString("data"));
				UserInfo userInfo = JSON.parseObject(object.getString("data"), UserInfo.class);
				appContext.setUserInfo(userInfo);
				PreferenceUtils.setPrefString(this, "token", userInfo.getToken());
				enableUmengMessagePush();
				if (AppConfig.isFirstLogin) {
					AppManager.getAppManager().finishActivity(UnLogin.class);
					AppManager.getAppManager().finishActivity(Login.class);
					finish();
				} else {
					openActivity(HomeActivity.class);
				}
			} else {
				showToast(object.getString("messages"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the shared selection count to 1 before AlbumActivity starts; its result returns under
	 * AppConfig.ALBUM_SELECT.
	 */
	void openAlbum(boolean isHead) {
		AppConfig.IMAGE_NUM_LEFT = 1;
		Intent intent = new Intent(EditInformation.this, AlbumActivity.class);
		startActivityForResult(intent, AppConfig.ALBUM_SELECT);
	}

	final void openCamera(boolean isHead) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The cache directory is created if needed, and a new empty file named after the current
		// millisecond count is made for the camera to write into; if creating it fails, the camera
		// is not launched.
		File file = new File(AppConfig.IMAGE_CACHE_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
		cameraFile = new File(AppConfig.IMAGE_CACHE_DIR, String.valueOf(System.currentTimeMillis()) + ".jpg");
		if (!cameraFile.exists()) {
			try {
				cameraFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		cameraUri = Uri.fromFile(cameraFile);
		// The path is saved before launch so that, if this activity is recreated while the camera
		// is open, onCreate can restore it as lastPicPath.
		PreferenceUtils.setPrefString(this, "last_load_pic", cameraFile.getAbsolutePath());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * A null bitmap is a no-op. Otherwise the parent directory is the path up to its last
	 * separator, so "/a/b/c.jpg" creates "/a/b", and the bitmap is written as a JPEG at quality
	 * 100; I/O errors go to the caller.
	 */
	public void saveImageToSD(String filePath, Bitmap bitmap) throws IOException {
		if (bitmap != null) {
			File file = new File(filePath.substring(0, filePath.lastIndexOf(File.separator)));
			if (!file.exists()) {
				file.mkdirs();// 创建文件夹
			}
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		}
	}

}
