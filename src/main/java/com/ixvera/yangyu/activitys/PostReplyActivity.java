/*
 * Builds a screen for writing either a new post in a circle or a reply, with up to six attached
 * images from the camera or album and expression icons. The message is sent as one multipart POST.
 * initView reads the intent extras: a CircleInfo extra selects post mode (sendPost, then
 * handlePostResult), and otherwise reply mode (sendReply, then handleReplyResult) targets a
 * PostReplyInfo floor or a PostInfo. The list imageItems is shared by the grid adapter, the image
 * dialogs, the upload loops and the result builders. Across a re-creation, the camera path and the
 * image list pass through preferences: onCreate sets restoring before initView reads it, and
 * onSaveInstanceState and openCamera write them.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ExpressionAdapter;
import com.ixvera.yangyu.adapter.ExpressionPagerAdapter;
import com.ixvera.yangyu.adapter.MultiPicSelectAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.CircleInfo;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.bean.PostInfo;
import com.ixvera.yangyu.bean.PostReplyInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.MyInputFilter;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.GridViewExtend;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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

/**
 * One activity serves both posting and replying. It handles its own buttons, the buttons of both
 * image dialogs and grid clicks through the single onClick and onItemClick methods.
 */
public class PostReplyActivity extends BaseActivity implements OnClickListener,
        OnItemClickListener {
    /**
     * The grid shows imageItems. onItemClick treats a click at the position equal to the list size
     * as the add cell.
     */
    private GridView picGridView;
    private MultiPicSelectAdapter picAdapter;
    /**
     * 照片容器
     */
    private List<ImageItem> imageItems;
    /**
     * 已上传图片的缩略图路径
     */
    private ArrayList<String> picPaths = null;
    /**
     * 拍照图片路径
     */
    private String lastImagePath = "";
    /**
     * 上次访问图片路径
     */
    private String lastLoadPicPath = null;
    private EditText titleEdit;
    /**
     * Content is required in both modes; sendPost and sendReply stop with a toast when it is
     * empty.
     */
    EditText contentEdit;
    /**
     * addPicDialog is built once and reused. editPicDialog is rebuilt on every open and set to
     * null when dismissed.
     */
    private Dialog addPicDialog;
    private Dialog editPicDialog;
    private InputMethodManager inputMethodManager;
    /**
     * 表情按钮
     */
    private ImageButton faceButton;
    /**
     * 表情显示容器
     */
    View faceContainer;
    /**
     * 表情资源名称列表
     */
    private List<String> expressionNames;
    /**
     * 表情分页
     */
    private ViewPager expressionPager;
    /**
     * 相机保存路径
     */
    private File cameraFile;
    /**
     * 帖子对象
     */
    private PostInfo postInfo;
    /**
     * 回复楼层
     */
    private PostReplyInfo postReplyInfo;
    /**
     * 圈子对象
     */
    private CircleInfo circleInfo;
    /**
     * True only when onCreate received a saved state. openCamera resets it to false, and
     * handleReplyResult skips setResult while it is true.
     */
    private boolean restoring = false;

    @Override
    protected void initView() {
        // Any of these extras may be missing. Which of them are non-null decides the mode and the
        // request target.
        postInfo = (PostInfo) getIntent().getSerializableExtra("PostInfo");
        postReplyInfo = (PostReplyInfo) getIntent().getSerializableExtra("PostReplyInfo");
        circleInfo = (CircleInfo) getIntent().getSerializableExtra("CircleInfo");
        TextView title = (TextView) getViewById(R.id.btn_back);
        Button complete = (Button) getViewById(R.id.btn_complete);
        complete.setOnClickListener(this);
        imageItems = new ArrayList<ImageItem>();
        // On a re-creation, the images saved by onSaveInstanceState or openCamera are reloaded
        // from the "pic_array" preference. On a fresh start the list starts empty.
        if (restoring) {
            List<ImageItem> imageItemss = JSON.parseArray(
                    PreferenceUtils.getPrefString(this, "pic_array", null),
                    ImageItem.class);
            imageItems.addAll(imageItemss);
        }
        picGridView = (GridView) getViewById(R.id.gridView);
        // Sets the shared limit of six images, which onActivityResult and showAddPicDialog read.
        AppConfig.MAX_IMAGE_SIZE = 6;
        picAdapter = new MultiPicSelectAdapter(this, imageItems, 39, false);
        picGridView.setAdapter(picAdapter);
        picGridView.setOnItemClickListener(this);

        titleEdit = (EditText) getViewById(R.id.et_post_title);
        titleEdit.setFilters(new InputFilter[] { new MyInputFilter(60) });
        contentEdit = (EditText) getViewById(R.id.et_post_content);
        getViewById(R.id.btn_takePhoto).setOnClickListener(this);
        faceButton = (ImageButton) getViewById(R.id.btn_face);
        faceButton.setOnClickListener(this);
        expressionPager = (ViewPager) findViewById(R.id.vPager);
        faceContainer = findViewById(R.id.ll_face_container);
        // The 35 names are split 20 and 15 over the two pages. Each page also gets a delete entry,
        // giving 21 and 16 cells.
        expressionNames = getExpressionRes(35);
        List<View> views = new ArrayList<View>();
        View gv1 = createExpressionPage(1);
        View gv2 = createExpressionPage(2);
        views.add(gv1);
        views.add(gv2);
        expressionPager.setAdapter(new ExpressionPagerAdapter(views));
        contentEdit.setOnClickListener(new PostReplyHideClickListener(this));
        // With a circle the screen posts. Otherwise it replies, titled with the floor author's
        // alias or as a comment. The title field and its divider are hidden because only sendPost
        // sends a title.
        if (circleInfo != null) {
            complete.setText("发布");
            title.setText("发帖");
            contentEdit.setHint("请输入内容(必填)");
        } else {
            complete.setText("发表");
            if (null != postReplyInfo) {
                title.setText("回复 " + postReplyInfo.getUser().getAlias());
            } else {
                title.setText("评论");
            }
            titleEdit.setVisibility(View.GONE);
            getViewById(R.id.view_line).setVisibility(View.GONE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The photo is added only while fewer than six images are held; with six already,
                // the shot is ignored. A thumbnail is decoded with the limit 200, stored as JPEG
                // quality 80 in the temp dir under the current millis, and set as the small path.
                // If that fails, the item is still added without a small path.
                case AppConfig.TAKE_PHOTO:// 拍照获取图片
                    // After a re-creation the cameraFile field is null, so the camera target path
                    // saved by openCamera is used instead. When the camera was launched in
                    // this same instance, restoring is false and the existing field is used.
                    if (!StringUtils.isEmpty(lastLoadPicPath) && restoring) {
                        cameraFile = new File(lastLoadPicPath);
                    }
                    if (cameraFile != null
                            && imageItems.size() < AppConfig.MAX_IMAGE_SIZE) {
                        lastImagePath = cameraFile.getAbsolutePath();
                        ImageItem item = new ImageItem();
                        item.setSourcePath(lastImagePath);
                        try {
                            Bitmap bitmap = decodeFileWithSizeLimite(200,
                                    lastImagePath);
                            String l = AppConfig.IMAGE_TEMP_DIR
                                    + System.currentTimeMillis();
                            File file_path = new File(l);
                            OutputStream out = new FileOutputStream(file_path);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.close();
                            item.setSmallImagePath(l);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imageItems.add(item);
                        picAdapter.setData(imageItems);
                    }
                    break;
                // Album results are appended here without a count check. showAddPicDialog stores
                // the remaining slots in AppConfig.IMAGE_NUM_LEFT just before the album can be
                // opened.
                case AppConfig.ALBUM_SELECT:// 多选图片
                    if (null != data) {
                        List<ImageItem> list = (List<ImageItem>) data
                                .getSerializableExtra("img_list");
                        imageItems.addAll(list);
                        picAdapter.setData(imageItems);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Receives clicks from the activity's own buttons and from the buttons inside addPicDialog
        // and editPicDialog.
        switch (v.getId()) {
            case R.id.btn_complete:// 发表或者发布
                if (null != circleInfo) {
                    sendPost();
                } else {
                    sendReply();
                }
                break;
            case R.id.btn_takePhoto:// 添加照片
                showAddPicDialog();
                break;
            case R.id.btn_face:
                // Both branches hide the soft keyboard, so the expression panel is never left
                // showing over an open keyboard.
                if (faceContainer.getVisibility() == View.VISIBLE) {
                    faceContainer.setVisibility(View.GONE);
                    hideSoftInput();
                } else {
                    faceContainer.setVisibility(View.VISIBLE);
                    hideSoftInput();
                }
                break;
            case R.id.btn_cancel:
                if (addPicDialog != null) {
                    addPicDialog.dismiss();
                }
                break;
            // openCamera saves the camera path and the image list before launching; the dialog is
            // dismissed afterwards.
            case R.id.btn_camera:
                openCamera();
                if (addPicDialog != null) {
                    addPicDialog.dismiss();
                }
                break;
            case R.id.btn_phone_photo:
                Intent intent = new Intent(PostReplyActivity.this,
                        AlbumActivity.class);
                startActivityForResult(intent, AppConfig.ALBUM_SELECT);
                if (addPicDialog != null) {
                    addPicDialog.dismiss();
                }
                break;
            case R.id.btn_delete:
                // The index comes from the tag set in showEditPicDialog. Removing it shifts later
                // images down, and the adapter is refreshed with the shortened list.
                int currentItem = (Integer) v.getTag();
                imageItems.remove(currentItem);
                picAdapter.setData(imageItems);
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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_reply);
        // This must run before initView, because initView reads restoring to decide whether to
        // reload the saved image list.
        if (savedInstanceState != null) { // "内存重启"时调用
            restoring = true;
            lastLoadPicPath = PreferenceUtils.getPrefString(this,
                    "last_load_pic", null);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        // Keeps the keyboard closed when the screen opens, so the image grid and buttons stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called on every save, so the preferences always hold the newest image list when the
        // process is killed in the background.
        saveStateForRecreate();
    }

    /** Saves what onCreate and initView read back after a re-creation: the camera path and the images. */
    private void saveStateForRecreate() {
        // An empty string is stored when there is no camera file, so the isEmpty check in
        // onActivityResult then skips rebuilding cameraFile.
        PreferenceUtils.setPrefString(this, "last_load_pic",
                cameraFile != null ? cameraFile.getAbsolutePath() : "");
        // Serialized as JSON; initView parses it back with JSON.parseArray into ImageItem objects.
        PreferenceUtils.setPrefString(this, "pic_array",
                JSON.toJSONString(imageItems));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With three images, positions 0 to 2 open the edit dialog for that image, and position 3
        // opens the add dialog.
        if (position == imageItems.size()) {
            showAddPicDialog();
        } else {
            // 编辑或删除图片
            showEditPicDialog(position);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only closes an open expression panel; a later one goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && faceContainer.getVisibility() == View.VISIBLE) {
            faceContainer.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 初始化相机
     */
    private void openCamera() {
        // Ensures the cache directory exists, then creates an empty file named by the current
        // millis with ".jpg". On IOException it returns without launching the camera.
        File file = new File(AppConfig.IMAGE_CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        cameraFile = new File(AppConfig.IMAGE_CACHE_DIR, System.currentTimeMillis()
                + ".jpg");
        if (!cameraFile.exists()) {
            try {
                cameraFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        Uri mImageCaptureUri = Uri.fromFile(cameraFile);
        // Resetting restoring makes a later TAKE_PHOTO result use this in-memory cameraFile.
        // Saving before launch keeps the path and images recoverable if the process dies while the
        // camera is open.
        restoring = false;
        saveStateForRecreate();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                mImageCaptureUri);
        startActivityForResult(intent, AppConfig.TAKE_PHOTO);
    }

    /**
     * 修改图片
     *
     * @param currentItem
     */
    private void showEditPicDialog(int currentItem) {
        // A new dialog is built for each image. Its delete button carries the image index as a tag
        // for onClick, and the head-icon button is hidden here.
        editPicDialog = new Dialog(PostReplyActivity.this, R.style.MyDialog);
        View view = View
                .inflate(PostReplyActivity.this, R.layout.dialog_editpic_view,
                        null);
        editPicDialog.setContentView(view);
        Window window = editPicDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialg_anim_style);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
        Button btn_set_headicon = (Button) view
                .findViewById(R.id.btn_set_headicon);
        Button btn_cancel_edit = (Button) view
                .findViewById(R.id.btn_cancel_edit);
        btn_set_headicon.setVisibility(View.GONE);
        btn_delete.setTag(currentItem);
        btn_delete.setOnClickListener(this);
        btn_cancel_edit.setOnClickListener(this);
        editPicDialog.show();

    }

    private void showAddPicDialog() {
        // Remaining slots are recomputed on each open. For example, with two images held the value
        // is 6 - 2 = 4.
        AppConfig.IMAGE_NUM_LEFT = AppConfig.MAX_IMAGE_SIZE
                - imageItems.size();
        // The dialog and its listeners are built only on first use and reused afterwards.
        if (addPicDialog == null) {
            addPicDialog = new Dialog(PostReplyActivity.this, R.style.MyDialog);
            View view = View.inflate(PostReplyActivity.this,
                    R.layout.dialog_addpic_view, null);
            addPicDialog.setContentView(view);
            Window window = addPicDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialg_anim_style);
            window.setLayout(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
            Button btn_phone_photo = (Button) view
                    .findViewById(R.id.btn_phone_photo);
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            btn_camera.setOnClickListener(this);
            btn_phone_photo.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
        }
        addPicDialog.show();
    }

    private void hideSoftInput() {
        // The keyboard is dismissed only if the window's soft input mode is not STATE_HIDDEN and
        // some view has focus to supply a window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 回复帖子
     *
     */
    private void sendReply() {
        // Stops with a toast when the content is empty, so no request is made.
        String reply_content = contentEdit.getText().toString();
        if (StringUtils.isEmpty(reply_content)) {
            showToast("就说点什么嘛");
            return;
        }
        String url = AppConfig.URL_FORUMREPLY;
        YyRequestParams params = new YyRequestParams();
        // Replying to a floor sends the floor id with type 2. Otherwise the post id is sent with
        // type 1, which needs postInfo to be present.
        if (postReplyInfo != null) {
            params.addQueryStringParameter("id",
                    postReplyInfo.getId() + "");
            params.addQueryStringParameter("type", String.valueOf(2));
        } else {
            // 帖子ID
            params.addQueryStringParameter("id", postInfo.getId() + "");
            params.addQueryStringParameter("type", String.valueOf(1));
        }
        MultipartEntity param = new MultipartEntity();
        try {
            // The body holds the content part first, then one "pic" part per image in list order.
            param.addPart("content", new StringBody(contentEdit.getText()
                    .toString()));
            if (imageItems != null) {
                picPaths = new ArrayList<String>();
            }
            for (int i = 0; imageItems != null && i < imageItems.size(); i++) {
                File file = null;
                try {
                    // Each source image is re-decoded within UPLOAD_IMAGE_SIZE_LIMIT and written
                    // as JPEG quality 80. The temp name adds "_" and the index, so images written
                    // in the same millisecond still differ, for example "…_0" and "…_1".
                    Bitmap bitmap = decodeFileWithSizeLimite(UPLOAD_IMAGE_SIZE_LIMIT, imageItems.get(i)
                            .getSourcePath());
                    String l = AppConfig.IMAGE_TEMP_DIR + System.currentTimeMillis() + "_" + i;
                    file = new File(l);
                    file.createNewFile();
                    OutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();
                    // A small image path is recorded only for images whose temp file was written,
                    // so picPaths can be shorter than imageItems.
                    picPaths.add(imageItems.get(i).getSmallImagePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    file = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
                // If the temp file could not be written, the original source file is uploaded
                // instead.
                if (file != null) {
                    param.addPart("pic", new FileBody(file));// 上传图片
                } else {
                    param.addPart("pic", new FileBody(new File(imageItems.get(i)
                            .getSourcePath())));// 上传图片
                }
            }
            params.setBodyEntity(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.send(HttpMethod.POST, url, params,
                new PostReplyHttpListener(this));
    }

    /**
     * 发帖
     */
    private void sendPost() {
        // The content is kept in a final local and handed to the listener so that handlePostResult
        // receives the text that was sent.
        final String content = contentEdit.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showToast("怎么能没内容呢");
            return;
        }
        final HttpUtil httpUtil = new HttpUtil();
        String url = AppConfig.URL_POSTING;
        YyRequestParams params = new YyRequestParams();
        // 圈子ID
        params.addQueryStringParameter("id", circleInfo.getId() + "");
        MultipartEntity param = new MultipartEntity();
        try {
            // The title part is included only when the title is non-empty.
            if (!StringUtils.isEmpty(titleEdit.getText().toString())) {
                param.addPart("title",
                        new StringBody(titleEdit.getText().toString()));
            }
            param.addPart("content", new StringBody(contentEdit.getText().toString()));
            // Same re-encoding and fallback as sendReply, but no small paths are collected;
            // handlePostResult reads them from imageItems instead.
            for (int i = 0; imageItems != null && i < imageItems.size(); i++) {
                File file = null;
                try {
                    Bitmap bitmap = decodeFileWithSizeLimite(UPLOAD_IMAGE_SIZE_LIMIT, imageItems.get(i)
                            .getSourcePath());
                    String l = AppConfig.IMAGE_TEMP_DIR + System.currentTimeMillis() + "_" + i;
                    file = new File(l);
                    file.createNewFile();
                    OutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    file = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
                if (file != null) {
                    param.addPart("pic", new FileBody(file));// 上传图片
                } else {
                    param.addPart("pic", new FileBody(new File(imageItems.get(i)
                            .getSourcePath())));// 上传图片
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The body is attached after the try block, so it is set even if a part failed to encode.
        params.setBodyEntity(param);
        httpUtil.send(HttpMethod.POST, url, params, new PostReplyTargetListener(this, content));
    }

    /**
     * 处理回复接口返回结果
     *
     * @param result
     */
    void handleReplyResult(String result) {
        // A null or empty response is ignored, and the screen stays open. "success" is compared as
        // the string "true". Any exception, such as a missing "id", is only printed.
        if (!StringUtils.isEmpty(result)) {
            LogUtils.d(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("success").equals("true")) {
                    // The reply shown to the caller is built locally from the server's id, the
                    // current content text, the current time, userInfo and the collected small
                    // image paths.
                    PostReplyInfo info = new PostReplyInfo();
                    info.setId(object.getInt("id"));
                    info.setContent(contentEdit.getText().toString());
                    info.setSubTime(System.currentTimeMillis());
                    info.setUser(userInfo);
                    if (picPaths != null) {
                        info.setPics(picPaths);
                    }
                    showToast("回复成功");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PostReplyInfo", info);
                    intent.putExtras(bundle);
                    // After a re-creation no result is set, but the screen still finishes.
                    if (!restoring) {
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                } else {
                    // On failure the server's "messages" text is shown, and the user can edit and
                    // send again.
                    showToast(object.getString("messages"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理发帖接口返回结果
     *
     * @param content 帖子内容
     * @param result
     */
    final void handlePostResult(String content, String result) {
        // Here "success" is read as a boolean, unlike in handleReplyResult. A JSONException from a
        // missing key is only printed.
        if (!StringUtils.isEmpty(result)) {
            LogUtils.d(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.getBoolean("success")) {
                    showToast("发帖成功");
                    // 通知圈子帖子数变化
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The circle's post count is raised by one on the local object and broadcast
                    // so listeners can update their copy.
                    circleInfo.setForumCont(circleInfo.getForumCont() + 1);
                    bundle.putSerializable("CircleInfo", circleInfo);
                    intent.putExtras(bundle);
                    intent.setAction("com.ixvera.studyabroad.circlestatechanged");
                    sendBroadcast(intent);
                    Intent resultIntent = new Intent();
                    PostInfo info = new PostInfo();
                    int postId;
                    try {
                        // The id is parsed again from the raw result; if it is missing, 0 is used
                        // and the post is still returned.
                        postId = new JSONObject(result).getInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        postId = 0;
                    }
                    info.setId(postId);
                    if (!StringUtils.isEmpty(titleEdit.getText().toString())) {
                        info.setTitle(titleEdit.getText().toString());
                    }
                    info.setContent(content);
                    ArrayList<String> pics = new ArrayList<String>();
                    if (imageItems != null) {
                        // Every image's small path is included, whether or not its thumbnail was
                        // written.
                        for (int i = 0; i < imageItems.size(); i++) {
                            pics.add(imageItems.get(i).getSmallImagePath());
                        }
                        info.setPics(pics);
                    }
                    info.setSubTime(System.currentTimeMillis());
                    info.setUser(userInfo);
                    info.setCountResponse(0);
                    info.setCircle(circleInfo);
                    Bundle resultBundle = new Bundle();
                    resultBundle.putSerializable("newpost", info);
                    // The new post goes back to the caller under "newpost" with result code 10,
                    // not RESULT_OK.
                    setResult(10, resultIntent.putExtras(resultBundle));
                    finish();
                } else {
                    showToast(object.getString("messages"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取表情资源
     *
     * @param count
     * @return
     */
    public List<String> getExpressionRes(int count) {
        // Names are numbered from 1 up to and including count. For example, count 3 gives "ee_1",
        // "ee_2", "ee_3".
        List<String> res_list = new ArrayList<String>();
        for (int i = 1; i <= count; i++) {
            res_list.add("ee_" + i);
        }
        return res_list;
    }

    /**
     * 表情tab
     */
    private View createExpressionPage(int i) {
        // Page 1 takes names 0 to 19 and page 2 takes name 20 to the end; any other page number
        // gets only the delete entry. subList(0, 20) needs at least 20 names.
        View view = View.inflate(this, R.layout.expression_gridview, null);
        GridViewExtend gv = (GridViewExtend) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (i == 1) {// 第一页
            list.addAll(expressionNames.subList(0, 20));

        } else if (i == 2) {
            list.addAll(expressionNames.subList(20, expressionNames.size()));
        }
        // The delete entry is always the last cell of each page.
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
                1, list);
        gv.setAdapter(expressionAdapter);
        // Clicks on expression cells go to PostReplyExpressionListener with this activity and the
        // page's adapter.
        gv.setOnItemClickListener(new PostReplyExpressionListener(this,
                expressionAdapter));
        return view;

    }
}
