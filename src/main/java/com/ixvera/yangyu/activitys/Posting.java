/*
 * Lets the user write a post of one of two kinds, chosen by the "isLookingforpartner" extra, with
 * a title, content, emoji, up to six images and at most one topic tag, then sends it as a
 * multipart POST. Topic tags are built from JSON cached in preferences when it exists, otherwise
 * from the system data fetched by loadTags. The photo path, image list and tag index are written
 * to preferences before the camera opens and in onSaveInstanceState. onCreate reads them back
 * before initView when the activity is recreated. A successful post is broadcast with its PostInfo
 * and the screen finishes.
 */
package com.ixvera.yangyu.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ExpressionAdapter;
import com.ixvera.yangyu.adapter.ExpressionPagerAdapter;
import com.ixvera.yangyu.adapter.MultiPicSelectAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.bean.Label;
import com.ixvera.yangyu.bean.PostInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.MyInputFilter;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.FlowLayout;
import com.ixvera.yangyu.views.GridViewExtend;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Posting extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private GridView imageGrid;
	private MultiPicSelectAdapter picAdapter;
	/**
	 * Images shown in the grid and uploaded; its size also decides which grid cell is the add cell
	 * and how many more images may still be picked.
	 */
	private List<ImageItem> selectedImages;
	private String picPath = "";
	EditText contentEdit;
	private EditText titleEdit;

	private Dialog editPicDialog;
	private Dialog addPicDialog;
	private File photoFile;
	private ImageButton faceButton;
	/**
	 * True for the partner kind: picks partnerTopics over helpTopics for the tags and sends type
	 * "1" instead of "2".
	 */
	private boolean lookingForPartner = false;
	private ViewPager expressionPager;
	private FlowLayout topicFlow;
	/**
	 * tagSelected, tagViews and topicTags are parallel lists indexed by tag position; that index
	 * is also stored in each tag view's tag so clicks can find their entry.
	 */
	private List<Boolean> tagSelected = new ArrayList<Boolean>();
	private List<TextView> tagViews = new ArrayList<TextView>();
	private List<String> topicTags = new ArrayList<String>();
	private List<String> expressionNames;
	private List<String> helpTopics;
	private List<String> partnerTopics;
	private PostInfo postInfo;
	View faceContainer;
	private InputMethodManager inputMethodManager;
	/**
	 * Photo path read back from preferences on recreation, used to rebuild photoFile when the
	 * camera result arrives.
	 */
	private String lastPhotoPath = null;
	/**
	 * True only when onCreate received saved state; openCamera sets it back to false before
	 * launching the camera.
	 */
	private boolean restoring = false;
	/**
	 * Index of the single selected topic tag, or -1 for none; refreshTagStates keeps it in step
	 * with tagSelected.
	 */
	private int selectedTag = -1;

	private void loadTags() {
		HttpUtil http = new HttpUtil();
		http.cacheOnDisc(false);
		YyRequestParams params = new YyRequestParams();
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_SYSDATA, params,
				new PostingSubmitListener(this));
	}

	/**
	 * Opens a bottom sheet for the tapped image; the position rides on the delete button's tag so
	 * onClick knows which entry of selectedImages to remove. The head-icon button is hidden on
	 * this screen, and a new dialog is built on each call and set to null on dismiss.
	 */
	private void showEditPicDialog(int position) {
		editPicDialog = new Dialog(this, R.style.MyDialog);
		View editPicView = View.inflate(this, R.layout.dialog_editpic_view,
				null);
		editPicDialog.setContentView(editPicView);
		Window window = editPicDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialg_anim_style);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		Button btnDeletePic = (Button) editPicView
				.findViewById(R.id.btn_delete);
		Button btnSetHeadIcon = (Button) editPicView
				.findViewById(R.id.btn_set_headicon);
		Button btnCancelEdit = (Button) editPicView
				.findViewById(R.id.btn_cancel_edit);

		btnSetHeadIcon.setVisibility(View.GONE);

		btnDeletePic.setTag(position);
		btnDeletePic.setOnClickListener(this);
		btnCancelEdit.setOnClickListener(this);
		editPicDialog.show();

	}

	/**
	 * On success it builds tags only when no cached copy existed, because initView has already
	 * built tag views from the cache and building again would append duplicates to the parallel
	 * lists. The reply is cached in every success case, so a changed tag list appears on the next
	 * open. A false "success" or bad JSON shows the HTTP failure toast; an empty reply is ignored.
	 */
	void handleTagResult(String data) {
		if (!StringUtils.isEmpty(data)) {

			LogUtils.d(data);
			try {
				JSONObject obj = new JSONObject(data);
				if (obj.getBoolean("success")) {
					if (StringUtils.isEmpty(PreferenceUtils.getPrefString(
							this, "post_tag_data", null))) {
						partnerTopics = JSON.parseArray(
								obj.getString("topicsPartner"), String.class);
						helpTopics = JSON.parseArray(
								obj.getString("topicsHelp"), String.class);

						if (lookingForPartner) {
							topicTags.addAll(partnerTopics);
						} else {
							topicTags.addAll(helpTopics);
						}
						buildTagViews();
					}
					PreferenceUtils.setPrefString(this, "post_tag_data", data);
				} else {
					showToast(R.string.toast_http_fail);
				}
			} catch (JSONException e) {
				showToast(R.string.toast_http_fail);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one emoji page from expressionNames with a delete key appended last. With 35 names,
	 * page 1 holds ee_1 to ee_20 plus delete (21 cells) and page 2 holds ee_21 to ee_35 plus
	 * delete (16 cells); any other page number gets only the delete key. Page 1 needs at least 20
	 * names or subList throws.
	 */
	private View createExpressionPage(int page) {

		View expressionGrid = View.inflate(this,
				R.layout.expression_gridview, null);
		final GridViewExtend grid = (GridViewExtend) expressionGrid
				.findViewById(R.id.gridview);
		List<String> resources = new ArrayList<String>();
		if (page == 1) {
			resources.addAll(expressionNames.subList(0, 20));
		} else if (page == 2) {
			resources.addAll(expressionNames.subList(20,
					expressionNames.size()));
		}
		resources.add("delete_expression");
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1,
				resources);
		grid.setAdapter(expressionAdapter);
		grid.setOnItemClickListener(new PostingExpressionListener(this,
				expressionAdapter));
		return expressionGrid;
	}

	/**
	 * Appends one clickable view per topic, tagged with its index, and a matching false entry in
	 * tagSelected. A selectedTag restored from preferences is then marked and drawn; it must be
	 * below topicTags.size() or set throws.
	 */
	private void buildTagViews() {
		topicFlow = (FlowLayout) getViewById(R.id.flow_huati);
		for (int i = 0; i < topicTags.size(); i++) {
			TextView tagView = (TextView) View
					.inflate(this, R.layout.txt_huati, null);
			tagView.setTag(i);
			tagView.setOnClickListener(this);
			tagView.setText(topicTags.get(i));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 10, 10);
			tagView.setLayoutParams(params);
			topicFlow.addView(tagView);
			tagViews.add(tagView);
			tagSelected.add(false);
		}
		if (selectedTag != -1) {
			tagSelected.set(selectedTag, true);
			refreshTagStates();
		}
	}

	/**
	 * On success it completes the postInfo built in submitPost with the server id, the current
	 * user and the local time, broadcasts it under the new_post action, sets AppConfig.isNewPost
	 * and closes the screen. A failure shows the server's "messages" text; bad JSON is only
	 * logged.
	 */
	void handlePostResult(String data) {
		if (!StringUtils.isEmpty(data)) {
			LogUtils.d(data);
			try {
				JSONObject obj = new JSONObject(data);
				if (obj.getBoolean("success")) {

					showToast("发帖成功");
					AppConfig.isNewPost = true;

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					postInfo.setId(obj.getInt("id"));
					postInfo.setUser(userInfo);
					postInfo.setSubTime(System.currentTimeMillis());
					bundle.putSerializable("PostInfo", postInfo);
					intent.putExtras(bundle);
					intent.setAction("com.ixvera.studyabroad.new_post");
					sendBroadcast(intent);
					finish();
				} else {
					showToast(obj.getString("messages"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Redraws every tag blue or gray from tagSelected and derives selectedTag from it: a true
	 * entry becomes the selection, and the selected index turning false resets it to -1. Example:
	 * selectedTag 2 and tagSelected all false after a second click on tag 2 gives gray everywhere
	 * and selectedTag -1.
	 */
	private void refreshTagStates() {
		for (int i = 0; i < tagSelected.size(); i++) {
			if (tagSelected.get(i)) {
				selectedTag = i;
				tagViews.get(i).setBackgroundResource(R.drawable.bg_huti_blue);
				tagViews.get(i).setTextColor(getResources().getColor(R.color.white));
			} else {
				if(i==selectedTag){
					selectedTag=-1;
				}
				tagViews.get(i).setBackgroundResource(R.drawable.bg_huti_gray);
				tagViews.get(i).setTextColor(getResources().getColor(R.color.btn_gray_normal));
			}
		}
	}

	/**
	 * Creates an empty file named by the current time in the image cache dir and passes its URI as
	 * EXTRA_OUTPUT so the camera writes there; if the file cannot be created nothing is launched.
	 */
	private void openCamera() {
		File cacheDir = new File(AppConfig.IMAGE_CACHE_DIR);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		photoFile = new File(AppConfig.IMAGE_CACHE_DIR, System
				.currentTimeMillis() + ".jpg");
		if (!photoFile.exists()) {
			try {
				photoFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		Uri photoUri = Uri.fromFile(photoFile);
		// State is saved before launching because the activity may be recreated while the camera
		// runs, and onActivityResult then needs the photo path from preferences to rebuild
		// photoFile.
		restoring = false;
		saveStateForRecreate();
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(takePictureIntent, AppConfig.TAKE_PHOTO);

	}

	/**
	 * Sets the remaining pick count from the current images, e.g. 6 minus 2 selected leaves 4,
	 * then shows the add-image sheet; the sheet is built once and reused.
	 */
	private void showAddPicDialog() {

		AppConfig.IMAGE_NUM_LEFT = AppConfig.MAX_IMAGE_SIZE
				- selectedImages.size();

		if (addPicDialog == null) {
			addPicDialog = new Dialog(this, R.style.MyDialog);
			View addPicView = View.inflate(this, R.layout.dialog_addpic_view,
					null);
			addPicDialog.setContentView(addPicView);
			Window window = addPicDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.dialg_anim_style);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);

			Button btnCamera = (Button) addPicView.findViewById(R.id.btn_camera);
			Button btnPhoneAlbum = (Button) addPicView
					.findViewById(R.id.btn_phone_photo);
			Button btnCancel = (Button) addPicView.findViewById(R.id.btn_cancel);

			btnCamera.setOnClickListener(this);
			btnPhoneAlbum.setOnClickListener(this);
			btnCancel.setOnClickListener(this);
		}
		addPicDialog.show();
	}

	/**
	 * Hides the keyboard from the focused view unless the window's whole softInputMode value
	 * equals STATE_HIDDEN; with no focused view nothing happens.
	 */
	private void hideKeyboard() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Stops with a toast when content is empty; otherwise builds the multipart body and a PostInfo
	 * side by side. The title part is added only when non-empty, the tag part only when a tag is
	 * selected, and type is "1" for the partner kind and "2" otherwise.
	 */
	private void submitPost() {

		if (StringUtils.isEmpty(contentEdit.getText().toString())) {
			showToast("怎么能没内容呢");
			return;
		}
		// Kept in a field because handlePostResult completes and broadcasts this object.
		postInfo = new PostInfo();
		HttpUtil http = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		MultipartEntity multipartEntity = new MultipartEntity();

		try {
			if (!StringUtils.isEmpty(titleEdit.getText().toString())) {
				StringBody title = new StringBody(titleEdit.getText()
						.toString());
				multipartEntity.addPart("title", title);
				postInfo.setTitle(titleEdit.getText().toString());
			}
			StringBody content = new StringBody(contentEdit.getText()
					.toString());
			multipartEntity.addPart("content", content);
			postInfo.setContent(contentEdit.getText().toString());
			if (selectedTag != -1) {
				StringBody tag = new StringBody(topicTags.get(selectedTag));
				multipartEntity.addPart("tag", tag);
				List<Label> labels = new ArrayList<Label>();
				Label label = new Label();
				label.setLabel(topicTags.get(selectedTag));
				labels.add(label);
				postInfo.setLabels(labels);
			}
			if (lookingForPartner) {
				StringBody type = new StringBody("1");
				multipartEntity.addPart("type", type);
				postInfo.setType(1);
			} else {
				StringBody type = new StringBody("2");
				multipartEntity.addPart("type", type);
				postInfo.setType(2);
			}

			// Each image is re-encoded from a decode limited to 800, at JPEG quality 80, into a
			// timestamp-named file in IMAGE_TEMP_DIR. If that fails, the source file is sent
			// instead. Every image uses the same part name, "pic".
			ArrayList<String> pics = new ArrayList<String>();
			for (int i = 0; selectedImages != null && i < selectedImages.size(); i++) {
				File file = null;
				try {
					Bitmap bitmap = decodeFileWithSizeLimite(UPLOAD_IMAGE_SIZE_LIMIT,
							selectedImages.get(i).getSourcePath());
					String tempFile = AppConfig.IMAGE_TEMP_DIR
							+ System.currentTimeMillis() + "_" + i;
					file = new File(tempFile);
					file.createNewFile();
					OutputStream outputStream;
					outputStream = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
					outputStream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					file = null;
				} catch (IOException e) {
					e.printStackTrace();
					file = null;
				}

				if (file != null) {
					FileBody fileBody = new FileBody(file);
					multipartEntity.addPart("pic", fileBody);
				} else {
					FileBody fileBody = new FileBody(new File(selectedImages
							.get(i).getSourcePath()));
					multipartEntity.addPart("pic", fileBody);
				}
				// PostInfo records the source paths, not the re-encoded temp files.
				pics.add(selectedImages.get(i).getSourcePath());
			}
			postInfo.setPics(pics);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setBodyEntity(multipartEntity);
		http.send(HttpRequest.HttpMethod.POST, AppConfig.URL_POSTING, params,
				new PostingSilentListener(this));
	}

	/**
	 * Returns resource names "ee_1" to "ee_N" in order, e.g. 3 gives ee_1, ee_2, ee_3; zero or
	 * less gives an empty list.
	 */
	public List<String> getExpressionRes(int getSum) {
		List<String> reslist = new ArrayList<String>();
		for (int i = 1; i <= getSum; i++) {
			reslist.add("ee_" + i);
		}
		return reslist;
	}

	@Override
	protected void initView() {
		lookingForPartner = getIntent().getBooleanExtra("isLookingforpartner",
				false);
		TextView backBtn = (TextView) getViewById(R.id.btn_back);
		Button addTopic = (Button) getViewById(R.id.btn_complete);
		addTopic.setOnClickListener(this);
		addTopic.setText("发布");
		if (lookingForPartner) {
			backBtn.setText("找伙伴");
		} else {
			backBtn.setText("求帮助");
		}

		selectedImages = new ArrayList<ImageItem>();
		// The image list is restored only after a recreation.
		if (restoring) {
			List<ImageItem> items = JSON.parseArray(PreferenceUtils
					.getPrefString(this, "pic_array", null), ImageItem.class);
			selectedImages.addAll(items);
		}
		imageGrid = (GridView) getViewById(R.id.gridView);

		// Set here before showAddPicDialog and onActivityResult read it.
		AppConfig.MAX_IMAGE_SIZE = 6;
		picAdapter = new MultiPicSelectAdapter(this, selectedImages,
				39, false);
		imageGrid.setAdapter(picAdapter);
		imageGrid.setOnItemClickListener(this);

		titleEdit = (EditText) getViewById(R.id.et_post_title);
		InputFilter[] filters = { new MyInputFilter(60) };
		titleEdit.setFilters(filters);
		contentEdit = (EditText) getViewById(R.id.et_post_content);
		getViewById(R.id.btn_takePhoto).setOnClickListener(this);
		faceButton = (ImageButton) getViewById(R.id.btn_face);
		faceButton.setOnClickListener(this);
		expressionPager = (ViewPager) findViewById(R.id.vPager);
		faceContainer = findViewById(R.id.ll_face_container);

		expressionNames = getExpressionRes(35);
		List<View> expressionViews = new ArrayList<View>();
		View gridView1 = createExpressionPage(1);
		View gridView2 = createExpressionPage(2);
		expressionViews.add(gridView1);
		expressionViews.add(gridView2);
		expressionPager.setAdapter(new ExpressionPagerAdapter(expressionViews));

		contentEdit.setOnClickListener(new PostingHideClickListener(this));

		// Tags are built at once from cached JSON when present; loadTags still runs afterwards and
		// refreshes the cache.
		String data = PreferenceUtils.getPrefString(this, "post_tag_data",
				null);
		if (!StringUtils.isEmpty(data)) {
			JSONObject obj;
			try {
				obj = new JSONObject(data);
				partnerTopics = JSON.parseArray(
						obj.getString("topicsPartner"), String.class);
				helpTopics = JSON.parseArray(obj.getString("topicsHelp"),
						String.class);

				if (lookingForPartner) {
					topicTags.addAll(partnerTopics);
				} else {
					topicTags.addAll(helpTopics);
				}
				buildTagViews();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * For TAKE_PHOTO, photoFile is null after a recreation, so it is rebuilt from lastPhotoPath;
	 * the photo is added only while fewer than MAX_IMAGE_SIZE images are held. For ALBUM_SELECT
	 * every image in the "img_list" extra is added. Other codes or a non-OK result change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		String photoPath = null;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case AppConfig.TAKE_PHOTO:
				if (!StringUtils.isEmpty(lastPhotoPath) && restoring) {
					photoFile = new File(lastPhotoPath);
				}
				if (selectedImages.size() < AppConfig.MAX_IMAGE_SIZE
						&& photoFile != null) {
					picPath = photoFile.getAbsolutePath();
					ImageItem item = new ImageItem();
					item.setSourcePath(picPath);

					// A thumbnail decoded at limit 200 is written as JPEG quality 80 to
					// IMAGE_TEMP_DIR plus the time; if that fails the item is still added with
					// only its source path.
					try {
						Bitmap bitmap = decodeFileWithSizeLimite(200, picPath);
						File file;
						OutputStream os;
						photoPath = AppConfig.IMAGE_TEMP_DIR
								+ System.currentTimeMillis();
						file = new File(photoPath);
						os = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
						os.close();
						item.setSmallImagePath(photoPath);
					} catch (Exception e) {
						e.printStackTrace();
					}

					selectedImages.add(item);
					picAdapter.setData(selectedImages);
				}
				break;
			case AppConfig.ALBUM_SELECT:
				if (data != null) {
					List<ImageItem> imgs = (List<ImageItem>) data
							.getSerializableExtra("img_list");
					selectedImages.addAll(imgs);
					picAdapter.setData(selectedImages);
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_complete:
			submitPost();
			break;
		case R.id.btn_takePhoto:
			showAddPicDialog();
			break;
		case R.id.btn_face:
			// Both branches hide the keyboard, so toggling the emoji panel never leaves the
			// keyboard over it.
			if (faceContainer.getVisibility() == View.VISIBLE) {
				faceContainer.setVisibility(View.GONE);
				hideKeyboard();
			} else {
				faceContainer.setVisibility(View.VISIBLE);
				hideKeyboard();
			}
			break;
		case R.id.btn_cancel:
			if (addPicDialog != null) {
				addPicDialog.dismiss();
			}
			break;
		case R.id.btn_camera:
			openCamera();
			if (addPicDialog != null) {
				addPicDialog.dismiss();
			}
			break;
		case R.id.btn_phone_photo:
			Intent intent = new Intent(this, AlbumActivity.class);
			startActivityForResult(intent, AppConfig.ALBUM_SELECT);
			if (addPicDialog != null) {
				addPicDialog.dismiss();
			}
			break;
		case R.id.btn_delete:
			// Position comes from the tag set in showEditPicDialog.
			int position = (Integer) v.getTag();
			selectedImages.remove(position);
			picAdapter.setData(selectedImages);
			if (editPicDialog != null) {
				editPicDialog.dismiss();
				editPicDialog = null;
			}
			break;
		case R.id.btn_cancel_edit:
			if (editPicDialog != null) {
				editPicDialog.dismiss();
				editPicDialog = null;
			}
			break;
		case R.id.txt_flow_item:
			// Clicking the selected tag clears it; clicking another selects it alone. Example with
			// [true,false,false]: clicking tag 1 gives [false,true,false], clicking it again gives
			// all false.
			int tag = (Integer) v.getTag();
			if (tagSelected.get(tag)) {
				tagSelected.set(tag, !tagSelected.get(tag));
			} else {
				for (int i = 0; i < tagSelected.size(); i++) {
					if (i == tag) {
						tagSelected.set(i, true);
					} else {
						tagSelected.set(i, false);
					}
				}
			}
			refreshTagStates();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_reply);
		// Saved state means a recreation, for example after the camera. The values saved in
		// onSaveInstanceState must be read before initView, because initView and buildTagViews use them.
		if (savedInstanceState != null) {
			selectedTag = PreferenceUtils.getPrefInt(this, "positionSelect",
					-1);
			restoring = true;
			lastPhotoPath = PreferenceUtils.getPrefString(this,
					"last_load_pic", null);
		}
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initView();
		loadTags();
	}

	/**
	 * Writes state to preferences rather than to outState; onCreate reads it only when the bundle
	 * is non-null, so on a fresh start old preference values are not used.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveStateForRecreate();
	}

	/** Saves what onCreate reads back after a recreation: the photo path, the images and the tag. */
	private void saveStateForRecreate() {
		PreferenceUtils.setPrefString(this, "last_load_pic",
				photoFile != null ? photoFile.getAbsolutePath() : "");
		PreferenceUtils.setPrefString(this, "pic_array",
				JSON.toJSONString(selectedImages));
		PreferenceUtils.setPrefInt(this, "positionSelect", selectedTag);
	}

	/**
	 * The cell at index selectedImages.size(), just past the last image, is the add cell: with
	 * three images, position 3 opens the add sheet and 0 to 2 open the edit sheet.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == selectedImages.size()) {
			showAddPicDialog();
		} else {
			showEditPicDialog(position);
		}
	}

	/**
	 * Back first closes an open emoji panel and is consumed; otherwise it is handled normally.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& faceContainer.getVisibility() == View.VISIBLE) {

			faceContainer.setVisibility(View.GONE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
