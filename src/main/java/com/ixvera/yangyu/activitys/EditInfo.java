/*
 * Shows one screen in two modes chosen by the "isEdit" extra. In profile editing it fills the form
 * from userInfo and saves it with a multipart POST. In teacher application it collects phone, QQ,
 * real name and identity and qualification results, then posts them. Pictures live in picList,
 * where index 0 is the head icon and the rest form the album. The grid, the add and edit dialogs,
 * the camera and the album screen all change that list. Picker screens return through
 * onActivityResult, routed by request code. Before the camera opens, the camera path and the
 * picture list are cached in preferences so onCreate and initView can rebuild them if the activity
 * is recreated; onResume clears the cached path afterwards.
 */
package com.ixvera.yangyu.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.MultiPicSelectAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.bean.IntentionInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.bean.WanttoInfo;
import com.ixvera.yangyu.util.DimenUtils;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.MyInputFilter;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.FlowLayout;
import com.ixvera.yangyu.views.ParallaxScrollView;
import com.ixvera.yangyu.views.cityselect.SelectCtiyActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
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
 * 完善资料页面
 */
public class EditInfo extends BaseActivity implements OnClickListener,OnItemClickListener{
	/**
	 * Scroll offsets are saved into savedScrollX and savedScrollY in onPause and reapplied in
	 * onResume, so coming back from a picker or the camera keeps the form at the same position.
	 */
	private ParallaxScrollView scrollView;
	private int savedScrollX; 
	private int savedScrollY; 
	
	private GridView gridView;
	private Dialog addPicDialog;	//添加图片弹框
	/**
	 * Adapter over picList. onItemClick treats a grid position equal to picList.size() as the add
	 * cell and any lower position as an existing picture.
	 */
	private MultiPicSelectAdapter picAdapter;
	private Dialog editPicDialog;	//编辑图片弹框
	private FlowLayout countryWantsLayout;
	private FlowLayout schoolWantsLayout;
	
	private View countryWantsContainer;
	private View schoolWantsContainer;
	
	/**
	 * File the camera writes into. openCamera sets it, and the TAKE_PHOTO result rebuilds it from
	 * lastLoadPicPath when the activity was recreated and the field was lost.
	 */
	private File cameraFile;
	private LinearLayout cityLayout;
	private TextView txtCity;
	private View headSpaceView;
	private View idConfirmView;
	private View professionConfirmView;
	private ImageView imgHead;
	private EditText etNick;
	private EditText etSchool;
	private EditText etSign;
	private EditText etPhone;
	private EditText etQq;
	private EditText etRealName;
	private Button btnSubmit;
	private RadioButton rbMan;
	private RadioButton rbWoman;
	/**
	 * Read from the intent and true when the extra is absent. True gives the profile editor with
	 * the "保存" button; false gives the teacher application with the submit button.
	 */
	private boolean isEdit;
	private TextView txtIdState;
	private TextView txtProfessionState;
	private View goodatCountryView;
	private View goodatSubjectView;
	private TextView txtGoodatCountry;
	private TextView txtGoodatService;
	private View nameLine;
	private View qqLine;
	private View idLine;
	private View nameConfirmView;
	private View baseMsgView;
	private View teachMsgView;
	/**
	 * Both lists are null until the intent extras (application mode) or a picker result sets them.
	 * They are shown comma-joined and sent as repeated "country" and "service" parts.
	 */
	private ArrayList<String> selectedCountries;
	private ArrayList<String> selectedServices;
	private String[] educationLevels = new String[]{"在校学生","专科","本科","研究生","硕士","博士"};
	/**
	 * Set to true only by an OK identity result. submitTeacherApply refuses to post without it,
	 * and onClick then passes the earlier identity fields back to the confirm screen.
	 */
	private boolean identVerified = false;
	private boolean qualificationVerified = false;
	
	/**
	 * Each picker uses its own request code so onActivityResult can tell which screen returned.
	 */
	private static final int REQUEST_COUNTRY = 0x0101;
	private static final int REQUEST_SERVICE = 0x0102;
	private static final int REQUEST_ID_CONFIRM = 0x0104;
	private static final int REQUEST_PROFESSION_CONFIRM = 0x0105;
	private static final int REQUEST_CITY = 0x0106;
	/**
	 * Taken from userInfo's intention object itself. Deletions in onClick shrink these lists in
	 * place, and onDeleteWantoResult writes them back into the intention.
	 */
	private List<WanttoInfo> countryWants;
	private List<WanttoInfo> collegeWants;
	/**
	 * Filled from the identity confirm result. identName must match the real name typed on this
	 * screen before the application is sent.
	 */
	private String identType;
	private String identPicPath;
	private String identName;
	private String identNo;
	/**
	 * Filled from the qualification confirm result. A null professionName means only the two-name
	 * check runs, and a null qualificationsPath means no qualifications file is attached.
	 */
	private String professionName;
	private String qualificationsPath;
	
	/**
	 * Entries hold either remote addresses (source path starting with "http") or local file paths.
	 * Upload code tells the two apart by that prefix.
	 */
	private List<ImageItem> picList = new ArrayList<ImageItem>();
	private String cameraPath = "";
	/**
	 * finish broadcasts a refresh action only when this flag is true.
	 */
	private boolean countryChanged = false;//国家收藏变动
	/**
	 * Camera file path read back from preferences, only when onCreate got saved state. initView
	 * uses it to restore the cached picture list, and the TAKE_PHOTO result uses it to rebuild
	 * cameraFile.
	 */
	private String lastLoadPicPath = null;
	/**
	 * True only after a recreate. openCamera resets it, so a camera result in the same instance
	 * keeps using the live cameraFile field.
	 */
	private boolean restoredFromState = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		// A non-null state means the system rebuilt the activity, for example while the camera was
		// in front. The path saved by openCamera is read before initView so initView can swap in
		// the cached picture list.
		if(savedInstanceState!=null){
			restoredFromState = true;
			lastLoadPicPath = PreferenceUtils.getPrefString(this, "last_load_pic", null);
		}
		initView();
	}
	@Override
	public void finish() {
		// The broadcast goes out after the screen is finished, and only if a country or school
		// entry was deleted here.
		super.finish();
		if(countryChanged){
			Intent intent = new Intent();
			intent.setAction("android.intent.action.REFRESH_COUNTRY");
			sendBroadcast(intent);
		}
	}
	
	@Override
	@SuppressWarnings("deprecation")
	protected void initView() {
		isEdit = getIntent().getBooleanExtra("isEdit", true);
		TextView back = getViewById(R.id.btn_back);
		Button btnComplete = getViewById(R.id.btn_complete);
		countryWantsContainer = getViewById(R.id.lyt_country_wanto);
		schoolWantsContainer = getViewById(R.id.lyt_school_wanto);
		countryWantsLayout = getViewById(R.id.flowlayout_country);
		schoolWantsLayout = getViewById(R.id.flowlayout_school);
		scrollView = getViewById(R.id.mainView);
		headSpaceView = getViewById(R.id.lyt_head_space);
		// The head area is square-ish: half the screen width plus a 10 dp margin converted to
		// pixels. For example, a 1080 px wide screen gives 540 px plus that margin.
		headSpaceView.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth, mScreenWidth/2+DimenUtils.dip2px(this, 10)));
		imgHead = getViewById(R.id.img_head);
		headSpaceView.setOnClickListener(this);
		idConfirmView = getViewById(R.id.lyt_id_confirm);
		professionConfirmView = getViewById(R.id.lyt_profession_confirm);
		goodatCountryView = getViewById(R.id.lyt_goodat_country);
		goodatSubjectView = getViewById(R.id.lyt_goodat_subject);
		baseMsgView = getViewById(R.id.lyt_base_msg);
		goodatCountryView.setOnClickListener(this);
		goodatSubjectView.setOnClickListener(this);
		etNick = getViewById(R.id.et_userNick);
		etNick.setFilters(new InputFilter[]{new MyInputFilter(20)});	//使用自定义的InputFilter控制输入汉字
		etSchool = getViewById(R.id.et_school);
		etSchool.setFilters(new InputFilter[]{new MyInputFilter(40)});
		etSign = getViewById(R.id.et_userSign);
		etSign.setFilters(new InputFilter[]{new MyInputFilter(280)});
		btnSubmit = getViewById(R.id.btn_submit_confirm);
		txtGoodatCountry = getViewById(R.id.txt_goodat_country);
		txtGoodatService = getViewById(R.id.txt_goodat_service);
		etPhone = getViewById(R.id.et_phone_number);
		etQq = getViewById(R.id.et_qq_number);
		nameConfirmView = getViewById(R.id.lyt_name_confirm);
		nameLine = getViewById(R.id.view_name_line);
		qqLine = getViewById(R.id.view_qq_line);
		idLine = getViewById(R.id.view_id_line);
		teachMsgView = getViewById(R.id.lyt_teach_msg);
		rbMan = getViewById(R.id.rb_man);
		rbWoman = getViewById(R.id.rb_woman);
		etRealName = getViewById(R.id.et_real_name);
		txtIdState = getViewById(R.id.txt_id_state);
		txtProfessionState = getViewById(R.id.txt_profession_state);
		cityLayout = getViewById(R.id.lyt_city_select);
		txtCity = getViewById(R.id.txt_city_select);
		cityLayout.setOnClickListener(this);
		
		if(isEdit){	//编辑资料
			back.setText("编辑资料");
			btnComplete.setText("保存");
			btnComplete.setOnClickListener(this);
			
			//添加相册和头像图片
			if(!StringUtils.isEmpty(userInfo.getIcon())){
				// The icon is added first so it becomes index 0, the head. Icons whose address
				// contains the app server host get a ".thumbnail" suffix for the grid, while other
				// icons are shown as they are. Album entries below always get the suffix.
				ImageItem pic = new ImageItem();
				pic.setSourcePath(userInfo.getIcon());
				if(userInfo.getIcon().contains("appserver.example")){
					pic.setThumbnailPath(userInfo.getIcon()+".thumbnail");
				}else{
					pic.setThumbnailPath(userInfo.getIcon());
				}
				picList.add(pic);
			}
			if(userInfo.getAlbum()!=null){
				for(int i=0; i<userInfo.getAlbum().size(); i++){
					ImageItem pic = new ImageItem();
					pic.setSourcePath(userInfo.getAlbum().get(i));
					pic.setThumbnailPath(userInfo.getAlbum().get(i)+".thumbnail");
					picList.add(pic);
				}
			}

			// After a recreate with a saved camera path, the list cached by openCamera replaces
			// the one just built from userInfo, so pictures added or reordered before the camera
			// opened are kept.
			if(!StringUtils.isEmpty(lastLoadPicPath)){
				List<ImageItem> modifyPicList = JSON.parseArray(PreferenceUtils.getPrefString(this, "pic_array", null),ImageItem.class);
				picList.clear();
				picList.addAll(modifyPicList);
			}
			
			// Only "f" selects the woman button; a null or any other value selects man.
			if(userInfo.getGender()!=null&&userInfo.getGender().equals("f")){
				rbWoman.setChecked(true);
			}else{
				rbMan.setChecked(true);
			}
			etNick.setText(userInfo.getAlias());
			etSchool.setText(userInfo.getCollege());
			etSign.setText(userInfo.getAbout());
			btnSubmit.setVisibility(View.GONE);
			
			//电话 + qq
			if(!StringUtils.isEmpty(userInfo.getMobile())){
				etPhone.setText(userInfo.getMobile());
			}
			if(!StringUtils.isEmpty(userInfo.getQq())){
				etQq.setText(userInfo.getQq());
			}
			
			//城市
			if(!StringUtils.isEmpty(userInfo.getCity())){
				txtCity.setText(userInfo.getCity());
			}else{
				txtCity.setText("请选择您的家乡");
			}
			
			//真实姓名 二次确认
			if(userInfo.getRole()==4){	//老师
				etRealName.setText(userInfo.getName());
				etRealName.setEnabled(false);	//已经认证过老师
				idConfirmView.setBackgroundColor(getResources().getColor(R.color.trans));
				professionConfirmView.setBackgroundColor(getResources().getColor(R.color.trans));
				if(userInfo.isAuthedIdent()){
					txtIdState.setText("已认证");
				}
				if(userInfo.isAuthedQualification()){
					txtProfessionState.setText("已认证");
				}
				
				showGoodatCountries();
				showServices();
			}else{	//学生
				// Student profiles hide the real name, the separator lines, both confirm rows and
				// the teaching section.
				nameConfirmView.setVisibility(View.GONE);
				nameLine.setVisibility(View.GONE);
				qqLine.setVisibility(View.GONE);
				idLine.setVisibility(View.GONE);
				idConfirmView.setVisibility(View.GONE);
				professionConfirmView.setVisibility(View.GONE);
				teachMsgView.setVisibility(View.GONE);
			}
		}else{	//教师申请
			// The identity and qualification rows only get click listeners in this mode, so in
			// edit mode tapping them does nothing.
			btnSubmit.setVisibility(View.VISIBLE);
			btnSubmit.setOnClickListener(this);
			idConfirmView.setOnClickListener(this);
			professionConfirmView.setOnClickListener(this);
			back.setText("身份认证");
			btnComplete.setVisibility(View.GONE);
			baseMsgView.setVisibility(View.GONE);
			selectedCountries = getIntent().getStringArrayListExtra("country");
			selectedServices = getIntent().getStringArrayListExtra("service");
			
			showGoodatCountries();
			showServices();
		}
		
		//相册
		AppConfig.MAX_IMAGE_SIZE = 8;
		// The cap of 8 set just above is a shared static. showAddPicDialog, the TAKE_PHOTO result
		// and onItemClick all read it.
		gridView = (GridView) findViewById(R.id.gridview);
		picAdapter = new MultiPicSelectAdapter(this, picList, 35, true);
		gridView.setAdapter(picAdapter);
		gridView.setOnItemClickListener(this);
		

		// With no intention object, both lists stay null, both containers are hidden and the show
		// methods draw nothing.
		IntentionInfo intention = userInfo.getIntention();
		if(intention!=null){
			countryWants = intention.getCountryWants();
			collegeWants = intention.getCollegeWants();
		}
		if(countryWants==null || countryWants.size()==0){
			countryWantsContainer.setVisibility(View.GONE);
		}
		if(collegeWants==null || collegeWants.size()==0){
			schoolWantsContainer.setVisibility(View.GONE);
		}
		
		showCountryWants(countryWants);	//显示国家
		showCollegeWants(collegeWants);
	}
	
	/**	显示擅长国家，以逗号分隔*/
	private void showGoodatCountries(){
		// Joins the names with commas only between items, for example ["A","B","C"] gives "A,B,C".
		// A null or empty list gives "".
		String strCountry = "";
		for(int i=0; selectedCountries!=null&&i<selectedCountries.size(); i++){
			strCountry += selectedCountries.get(i);
			if(i<selectedCountries.size()-1){
				strCountry += ",";
			}
		}
		txtGoodatCountry.setText(strCountry);
	}
	
	/**	编辑图片弹框*/
	@SuppressWarnings("deprecation")
	private void showEditPicDialog(int position) {
		// A new dialog is built on each call. The picture index is stored as a tag on the delete
		// and set-head buttons so onClick knows which entry to change.
		editPicDialog = new Dialog(this,R.style.MyDialog);
		View editPicView = View.inflate(this, R.layout.dialog_editpic_view, null);
		editPicDialog.setContentView(editPicView);
		Window window = editPicDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);	//设置dialog从底部弹出
		window.setWindowAnimations(R.style.dialg_anim_style);	//设置进入退出动画样式
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // 设置宽和高
		
		Button deletePic = (Button) editPicView.findViewById(R.id.btn_delete);
		Button setHeadPic = (Button) editPicView.findViewById(R.id.btn_set_headicon);
		Button cancel = (Button) editPicView.findViewById(R.id.btn_cancel_edit);
		
		// Index 0 is already the head, so the set-head button is hidden for it.
		if(position==0){
			setHeadPic.setVisibility(View.GONE);
		}else{
			setHeadPic.setVisibility(View.VISIBLE);
			setHeadPic.setTag(position);
			setHeadPic.setOnClickListener(this);
		}
		
		deletePic.setTag(position);
		deletePic.setOnClickListener(this);
		cancel.setOnClickListener(this);
		editPicDialog.show();
	}
	/**	添加图片弹框*/
	@SuppressWarnings("deprecation")
	private void showAddPicDialog() {
		// Recomputed on every open, for example 8 minus 3 pictures leaves 5.
		AppConfig.IMAGE_NUM_LEFT = AppConfig.MAX_IMAGE_SIZE - picList.size();	//剩余可以选择的图片数量
		
		// Built only once and reused. All three buttons route to onClick.
		if(addPicDialog==null){
			addPicDialog = new Dialog(this,R.style.MyDialog);
			View addPicView = View.inflate(this, R.layout.dialog_addpic_view, null);
			addPicDialog.setContentView(addPicView);
			Window window = addPicDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);	//设置dialog从底部弹出
			window.setWindowAnimations(R.style.dialg_anim_style);	//设置进入退出动画样式
			window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // 设置宽和高
			
			Button btnCamera = (Button) addPicView.findViewById(R.id.btn_camera);
			Button btnPhonePhoto = (Button) addPicView.findViewById(R.id.btn_phone_photo);
			Button btnCacel = (Button) addPicView.findViewById(R.id.btn_cancel);
			
			btnCamera.setOnClickListener(this);
			btnPhonePhoto.setOnClickListener(this);
			btnCacel.setOnClickListener(this);
		}
		addPicDialog.show();
	}
	

	/**	照相*/
	private void openCamera() {
		// The cache directory is created if it is missing. The photo file is named after the
		// current time in milliseconds with ".jpg".
		File dirTest = new File(AppConfig.IMAGE_CACHE_DIR);
		if (!dirTest.exists()){
			dirTest.mkdirs();
		}
		cameraFile = new File(AppConfig.IMAGE_CACHE_DIR,String.valueOf(System.currentTimeMillis()+".jpg"));
		if(!cameraFile.exists()){
			try {
				// If the empty file cannot be created, the method returns and the camera is never
				// launched.
				cameraFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		Uri uri = Uri.fromFile(cameraFile);
		// The path and the whole picture list are cached before the camera starts. If the activity
		// is destroyed meanwhile, onCreate and initView rebuild from them.
		restoredFromState = false;
		PreferenceUtils.setPrefString(this, "last_load_pic", cameraFile.getAbsolutePath());
		PreferenceUtils.setPrefString(this, "pic_array", JSON.toJSONString(picList));	//缓存一下进度
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// TAKE_PHOTO (4353) and ALBUM_SELECT (4354) are the camera and local album codes. They must
		// stay distinct from the REQUEST_* constants (0x0101 to 0x0106, that is 257 to 262).
		startActivityForResult(intent,AppConfig.TAKE_PHOTO);
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. Cancelled pickers leave all fields as they were.
		if(resultCode==Activity.RESULT_OK){
		switch (requestCode) {
		case REQUEST_COUNTRY:
			selectedCountries = data.getStringArrayListExtra("country");
			showGoodatCountries();
			break;
		case REQUEST_SERVICE:
			selectedServices = data.getStringArrayListExtra("service");
			showServices();
			break;
		case REQUEST_ID_CONFIRM:
			identType = data.getStringExtra("identtype");
			identPicPath = data.getStringExtra("identpic");
			identName = data.getStringExtra("identname");
			identNo = data.getStringExtra("identno");
			// The label shows the under-review state in color1. The stored fields are resent to
			// the confirm screen if it is opened again.
			txtIdState.setText("审核中");
			txtIdState.setTextColor(getResources().getColor(R.color.color1));
			identVerified = true;
			break;
		case REQUEST_PROFESSION_CONFIRM:
			qualificationsPath = data.getStringExtra("qualifications");
			professionName = data.getStringExtra("identname");
			txtProfessionState.setText("审核中");
			txtProfessionState.setTextColor(getResources().getColor(R.color.color1));
			qualificationVerified = true;
			break;
		case REQUEST_CITY:
			if(data!=null){
				String city = data.getStringExtra("city");
				txtCity.setText(city);
			}
			break;
		case AppConfig.TAKE_PHOTO:	//拍照返回
			// After a recreate cameraFile is null, so it is rebuilt from the saved path. In the
			// same instance restoredFromState is false and the live field is used.
			if(!StringUtils.isEmpty(lastLoadPicPath)&&restoredFromState){
				cameraFile = new File(lastLoadPicPath);
			}
			// The photo is added only below the cap of 8. A 200-limited copy is compressed as JPEG
			// quality 80 into the temp directory and recorded as the small image. If decoding or
			// writing throws, the item is still added without a small image path.
			if(picList.size()<AppConfig.MAX_IMAGE_SIZE&&(cameraFile!=null)){	//生成缩略图并加入图片列表
				cameraPath = cameraFile.getPath();
				ImageItem pic = new ImageItem();
				pic.setSourcePath(cameraPath);
				Bitmap smallImage;
				try {
					smallImage = decodeFileWithSizeLimite(200, cameraPath);
					String smallImagePath = AppConfig.IMAGE_TEMP_DIR+System.currentTimeMillis();
					File file = new File(smallImagePath);
					OutputStream out = new FileOutputStream(file);
					smallImage.compress(Bitmap.CompressFormat.JPEG, 80, out);
					out.close();
					pic.setSmallImagePath(smallImagePath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				picList.add(pic);
				picAdapter.setData(picList);
			}
			break;
		case AppConfig.ALBUM_SELECT:	//本地相册返回
			if(data!=null){
				// The album screen returns its picks serialized under "img_list". They are
				// appended after the existing pictures.
				List<ImageItem> modifyPicList = (List<ImageItem>) data.getSerializableExtra("img_list");	//图片列表
				picList.addAll(modifyPicList);
				picAdapter.setData(picList);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**	显示擅长服务，以逗号分隔*/
	private void showServices(){
		// Same joining rule as showGoodatCountries, for example ["X","Y"] gives "X,Y".
		String strService = "";
		for(int i=0; selectedServices!=null&&i<selectedServices.size(); i++){
			strService += selectedServices.get(i);
			if(i<selectedServices.size()-1){
				strService += ",";
			}
		}
		txtGoodatService.setText(strService);
	}
	
	/**	显示国家收藏*/
	private void showCountryWants(List<WanttoInfo> countryWantsList){
		// Rebuilds every chip from scratch, and each delete icon is tagged with its current index.
		// That is why onClick re-renders after each removal: the tags must match the shortened
		// list.
		if(countryWantsList!=null){
			countryWantsLayout.removeAllViews();
			for(int i=0; i<countryWantsList.size(); i++){
				View countryView = View.inflate(this, R.layout.view_wantto_item, null);
				TextView name = (TextView) countryView.findViewById(R.id.txt_name);
				ImageView remove = (ImageView) countryView.findViewById(R.id.img_del_wanto);
				remove.setTag(i);
				remove.setOnClickListener(this);
				name.setText(countryWantsList.get(i).getName());
				
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(10, 10, 10, 10);
				countryView.setLayoutParams(layoutParams);
				countryWantsLayout.addView(countryView);
			}
		}
	}

	/**	显示学校收藏*/
	private void showCollegeWants(List<WanttoInfo> collegeWants) {
		// Same rebuild-and-tag rule as showCountryWants, using the school chip layout and ids.
		if(collegeWants!=null){
			schoolWantsLayout.removeAllViews();
			for(int i=0; i<collegeWants.size(); i++){
				View schoolView = View.inflate(this, R.layout.view_wantto_item_school, null);
				TextView name = (TextView) schoolView.findViewById(R.id.txt_name_school);
				ImageView remove = (ImageView) schoolView.findViewById(R.id.img_del_wanto_school);
				remove.setTag(i);
				remove.setOnClickListener(this);
				name.setText(collegeWants.get(i).getName());
				
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(10, 10, 10, 10);
				schoolView.setLayoutParams(layoutParams);
				schoolWantsLayout.addView(schoolView);
			}
		}
	}
	
	/**	点击提交按钮*/
	private void submitInfo(){
		// Checks run in order: nickname, then city, then phone and QQ for teachers. The first
		// failure shows a toast and nothing is sent.
		String userNick = etNick.getText().toString();
		String userSchool = etSchool.getText().toString();
		String userSign = etSign.getText().toString();
		String userPhone = etPhone.getText().toString();
		String userQQ = etQq.getText().toString();
		String userCity = txtCity.getText().toString();
		
		YyRequestParams params = new YyRequestParams();
		MultipartEntity entity = new MultipartEntity();
		
		if(StringUtils.isEmpty(userNick)){
			showToast(R.string.toast_input_userNick);
			return;
		}
		// The placeholder text still showing means no city was chosen.
		if(TextUtils.equals("请选择您的家乡", userCity)){
			showToast(R.string.toast_select_city);
			return;
		}
		
		//如果是老师，判断是否输入了手机和qq
		if(userInfo.getRole()==4){
			if(StringUtils.isEmpty(userPhone)){
				showToast("您还没有填写手机号码噢");
				return;
			}
			if(StringUtils.isEmpty(userQQ)){
				showToast("您还没有填写QQ号码噢");
				return;
			}
			try {
				// Country and service parts are added only if a picker returned a list in this
				// session. Otherwise the request carries neither field.
				if(selectedCountries!=null){	//如果编辑资料的时候点击了相关国家和科目
					for(String country : selectedCountries){
						entity.addPart("country", new StringBody(country));
					}
				}
				if(selectedServices!=null){	//如果编辑资料的时候点击了相关国家和科目
					for(String service : selectedServices){
						entity.addPart("service", new StringBody(service));
					}
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		
		try {
			entity.addPart("alias", new StringBody(userNick));
			// College and about are always sent, as an empty string when blank, so clearing a
			// field still reaches the server.
			entity.addPart("gender", new StringBody(rbMan.isChecked()?"m":"f"));
			if(!StringUtils.isEmpty(userSchool)){
				entity.addPart("college", new StringBody(userSchool));
			}else{
				entity.addPart("college", new StringBody(""));
			}
			if(!StringUtils.isEmpty(userSign)){
				entity.addPart("about", new StringBody(userSign));
			}else{
				entity.addPart("about", new StringBody(""));
			}
			if(!StringUtils.isEmpty(userCity)){
				entity.addPart("city", new StringBody(userCity));
				
			}

			if (picList!=null&&picList.size()>0) {
				//上传头像
				if(!picList.get(0).getSourcePath().startsWith("http")){
					File tempFile = null;
					Bitmap headBitmap;
					try {
						headBitmap = decodeFileWithSizeLimite(UPLOAD_IMAGE_SIZE_LIMIT, picList.get(0).getSourcePath());
						String headPicPath = AppConfig.IMAGE_TEMP_DIR+System.currentTimeMillis();
						tempFile = new File(headPicPath);
						tempFile.createNewFile();
						OutputStream out = new FileOutputStream(tempFile);
						headBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
						out.close();
					} catch (FileNotFoundException e) {
						tempFile = null;
						e.printStackTrace();
					} catch (IOException e) {
						tempFile = null;
						e.printStackTrace();
					}
					// tempFile is null if decoding, creating or writing the scaled copy failed;
					// the unscaled original is uploaded then.
					if(tempFile!=null){
						entity.addPart("icon",new FileBody(tempFile));
					}else{
						File iconFile = new File(picList.get(0).getSourcePath());
						entity.addPart("icon",new FileBody(iconFile));
					}
				}else{
					entity.addPart("icon",new StringBody(picList.get(0).getSourcePath()));
				}
				
				//上传相册
				if (picList!=null&&picList.size()>1) {
					// Album pictures start at index 1. Local ones are scaled into a system temp
					// file, or uploaded as the original if that fails.
					for (int i = 1; i < picList.size(); i++) {
						if (picList.get(i).getSourcePath().startsWith("http")) {	//远程URL
							entity.addPart("album_remains",new StringBody(picList.get(i).getSourcePath()));
						}else{	//本地路径
							File tempFile = null;
							Bitmap headBitmap;
							try {
								headBitmap = decodeFileWithSizeLimite(UPLOAD_IMAGE_SIZE_LIMIT, picList.get(i).getSourcePath());
								tempFile = File.createTempFile("album", "_benbentemp");
								OutputStream out = new FileOutputStream(tempFile);
								headBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
								out.close();
							} catch (FileNotFoundException e) {
								tempFile = null;
								e.printStackTrace();
							} catch (IOException e) {
								tempFile = null;
								e.printStackTrace();
							}
							if(tempFile!=null){
								entity.addPart("album",new FileBody(tempFile));
							}else{
								File file = new File(picList.get(i).getSourcePath());
								entity.addPart("album", new FileBody(file));
							}
						}
					}
				}
			}
			
			//qq + 手机
			if(!StringUtils.isEmpty(userPhone)){
				entity.addPart("mobile", new StringBody(userPhone));
			}
			if(!StringUtils.isEmpty(userQQ)){
				entity.addPart("qq", new StringBody(userQQ));
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		params.setBodyEntity(entity);
		String url;
		// Teachers post to the teacher profile address and everyone else to the general one.
		if(userInfo.getRole()==4){
			url = AppConfig.URL_MODIFYINFO_TEACHER;
		}else{
			url = AppConfig.URL_MODIFYINFO;
		}
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.cacheOnDisc(false);
		httpUtil.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showProgressDialog("正在保存信息...");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgressDialog();
				// The response is handled in saveUserInfo, which closes the screen only on
				// success.
				saveUserInfo(responseInfo.result);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgressDialog();
				showToast("网络不给力");
			}
		});
		
	}
	/**	保存老师申请的信息*/
	@SuppressWarnings("resource")
	private void submitTeacherApply(){
		// Checks run in order: real name, phone, QQ, identity done, then name match. Each failure
		// toasts and returns before any request is built.
		String phone = etPhone.getText().toString();
		String qq = etQq.getText().toString();
		String realName = etRealName.getText().toString();	//老师真实姓名
		
		//姓名 手机 QQ 必须填写
		if(StringUtils.isEmpty(realName)){
			showToast("真实姓名不能为空");
			return;
		}
		if(StringUtils.isEmpty(phone)){
			showToast("您还没有填写手机号码噢");
			return;
		}
		if(StringUtils.isEmpty(qq)){
			showToast("您还没有填写QQ号码噢");
			return;
		}
		if(!identVerified){
			showToast("您还没有进行身份认证");
			return;
		}
		// All names must match exactly. For example, real name "张三" with identity "张三" and
		// qualification "张四" gives the three-name toast.
		if(professionName!=null){	//三次认证，认证所有的姓名需要完全一致
			if(!TextUtils.equals(realName, identName)||!TextUtils.equals(realName, professionName)){
				showToast("您三次输入的真实姓名不一致，请重新输入");
				return;
			}
		}else{	//两次认证，认证所有的姓名需要完全一致
			if(!TextUtils.equals(realName, identName)){
				showToast("您两次输入的真实姓名不一致，请重新输入");
				return;
			}
		}
		

		HttpUtil httpUtil = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		MultipartEntity entity = new MultipartEntity();
		try {
			
			entity.addPart("mobile", new StringBody(phone));
			entity.addPart("qq",new StringBody(qq));
			for(String country : selectedCountries){
				entity.addPart("country", new StringBody(country));
			}
			for(String service : selectedServices){
				entity.addPart("service", new StringBody(service));
			}
			// Identity type, name, number and picture file are always attached. The qualifications
			// file is attached only when the qualification screen returned one.
			entity.addPart("identtype", new StringBody(identType));
			entity.addPart("identname", new StringBody(identName));
			entity.addPart("identno", new StringBody(identNo));
			entity.addPart("identpic", new FileBody(new File(identPicPath)));
			if(qualificationsPath!=null){	//有些老师只有两项认证
				entity.addPart("qualifications", new FileBody(new File(qualificationsPath)));
			}
			
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		params.setBodyEntity(entity);
		
		
		httpUtil.send(HttpMethod.POST, AppConfig.URL_APPLYFOR_TEACHER, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showProgressDialog("正在提交信息...");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgressDialog();
				// An empty result only closes the progress dialog; nothing else is shown.
				if(!StringUtils.isEmpty(responseInfo.result)){
					LogUtils.d(responseInfo.result);
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						// On success the under-review screen is opened. Otherwise the server's
						// "messages" text is shown. A response that is not JSON shows the network
						// toast.
						boolean success = json.getBoolean("success");
						if(success){
							startActivity(new Intent(EditInfo.this, TeacherValidating.class));
						}else{
							showToast(json.getString("messages"));
						}
					} catch (JSONException e) {
						showToast("网络不给力");
						e.printStackTrace();
					}
				}
				
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure only closes the progress dialog, with no toast.
				dismissProgressDialog();
			}
		});
	}
	
	/**	保存编辑资料后，用户信息，更新缓存*/
	private void saveUserInfo(String responseStr) {
		// "success" is read as a string and compared with "true". On success the raw "data" JSON
		// is cached as "userinfo", parsed into the app's UserInfo and its token saved. Then
		// RESULT_OK is set and the screen closes.
		if(!StringUtils.isEmpty(responseStr)){
			LogUtils.d(responseStr);
			try {
				JSONObject json = new JSONObject(responseStr);
				String success = json.getString("success");
				if(success.equals("true")){
					showLongToast("您的资料变更成功");
					PreferenceUtils.setPrefString(this, "userinfo", json.getString("data"));
					//更新数据
					UserInfo newUserInfo = JSON.parseObject(json.getString("data"),UserInfo.class);
					appContext.setUserInfo(newUserInfo);
					PreferenceUtils.setPrefString(this, "token",newUserInfo.getToken());
					
					setResult(Activity.RESULT_OK);
					finish();
				}else{
					// A false result shows the server's "messages" text. A JSON error is only
					// logged.
					showToast(json.getString("messages"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**	删除收藏的国家或学校*/
	private void deleteWanto(final int type, int id){
		// Called from onClick before the entry is removed, so the id lookup still finds it. The
		// index is found by id, not by the tapped position.
		countryChanged = true;
		// The entry being removed and its index are kept so a failed request can put it back.
		final List<WanttoInfo> wants = type==1?countryWants:collegeWants;
		int foundIndex = -1;
		for(int i=0; wants!=null&&i<wants.size(); i++){
			if(wants.get(i).getId()==id){
				foundIndex = i;
				break;
			}
		}
		final int wantIndex = foundIndex;
		final WanttoInfo wantItem = foundIndex>=0?wants.get(foundIndex):null;
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.cacheOnDisc(false);
		YyRequestParams params = new YyRequestParams();
		// Sent as a GET with src "country" or "college", type "want" and the entry id as query
		// parameters.
		params.addQueryStringParameter("src", type==1?"country":"college");
		params.addQueryStringParameter("type", "want");
		params.addQueryStringParameter("id", String.valueOf(id));
		httpUtil.send(HttpMethod.GET, AppConfig.URL_DEL_WANTTO, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				onDeleteWantoResult(type, responseInfo.result);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				if(wantItem!=null){
					// The index is clamped to the current size. For example, an entry that was at
					// index 3 of a list now holding 2 goes back at 2. The container is made
					// visible again because onClick may have hidden it when the list emptied.
					wants.add(Math.min(wantIndex, wants.size()), wantItem);
					if(type==1){
						countryWantsContainer.setVisibility(View.VISIBLE);
						showCountryWants(countryWants);
					}else{
						schoolWantsContainer.setVisibility(View.VISIBLE);
						showCollegeWants(collegeWants);
					}
				}
			}
		});
	}
	/**	删除收藏成功后，更新用户信息里的收藏列表*/
	private void onDeleteWantoResult(int type, String responseStr){
		// On success the already-shortened list is written into userInfo's intention and RESULT_OK
		// is set. A false result or bad JSON leaves the list as onClick left it.
		if(!StringUtils.isEmpty(responseStr)){
			LogUtils.d(responseStr);
			try {
				JSONObject json = new JSONObject(responseStr);
				boolean success = json.getBoolean("success");
				if(success){
					setResult(Activity.RESULT_OK);
					if(type==1){
						userInfo.getIntention().setCountryWants(countryWants);
					}else{
						userInfo.getIntention().setCollegeWants(collegeWants);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// One bundle is shared by all cases, and only the two confirm rows and the two pickers
		// fill it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.lyt_id_confirm:	//身份认证
			bundle.putBoolean("isIdConfirm", true);
			if(identVerified){	//如果身份已经认证过(审核中的状态)
				bundle.putString("identtype", identType);
				bundle.putString("identpic", identPicPath);
				bundle.putString("identname", identName);
				bundle.putString("identno", identNo);
			}
			Intent intent = new Intent(this, TeacherApplyIdConfirm.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_ID_CONFIRM);
			break;
		case R.id.lyt_profession_confirm:	//专业认证
			bundle.putBoolean("isIdConfirm", false);
			if(qualificationVerified){	//如果专业已经认证过(审核中的状态)
				bundle.putString("identname", professionName);
				bundle.putString("qualifications", qualificationsPath);
			}
			startActivityForResult(new Intent(this, TeacherApplyIdConfirm.class).putExtras(bundle),REQUEST_PROFESSION_CONFIRM);
			break;
		case R.id.btn_submit_confirm:	//提交申请
			submitTeacherApply();
			break;
		case R.id.lyt_goodat_country:	//擅长国家
			// A list, even an empty one, makes the picker return its choice instead of starting an application.
			bundle.putStringArrayList("country", selectedCountries!=null?selectedCountries:new ArrayList<String>());
			startActivityForResult(new Intent(this, TeacherApplyCountry.class).putExtras(bundle),REQUEST_COUNTRY);
			break;
		case R.id.lyt_goodat_subject:	//擅长课题
			bundle.putStringArrayList("service", selectedServices!=null?selectedServices:new ArrayList<String>());
			startActivityForResult(new Intent(this, TeacherApplyService.class).putExtras(bundle),REQUEST_SERVICE);
			break;
		case R.id.lyt_city_select:	//城市选择
			Intent intentCity = new Intent(EditInfo.this, SelectCtiyActivity.class);
			startActivityForResult(intentCity,REQUEST_CITY);
			break;
		case R.id.btn_complete:	//完成编辑
			umengEvent("a_33");
			submitInfo();
			break;
		/************** 添加图片弹框 start ********************/
		case R.id.btn_cancel:
			if(addPicDialog!=null){
				addPicDialog.dismiss();
			}
			break;
		case R.id.btn_camera:	//拍照上传
			// The camera starts before the dialog closes. If openCamera returns early, the dialog
			// still closes.
			openCamera();
			if(addPicDialog!=null){
				addPicDialog.dismiss();
			}
			break;
		case R.id.btn_phone_photo:	//本地相册
			Intent intent3 = new Intent(this, AlbumActivity.class);
			startActivityForResult(intent3, AppConfig.ALBUM_SELECT);
			if(addPicDialog!=null){
				addPicDialog.dismiss();
			}
			break;
		/************** 添加图片弹框 end ********************/
		/************** 编辑图片弹框 start ********************/
		case R.id.btn_delete:	//删除图片
			// The tag is the index set in showEditPicDialog. Removing index 0 makes the next
			// picture the head.
			int picIndex = (Integer) v.getTag();
			picList.remove(picIndex);
			picAdapter.setData(picList);
			if(editPicDialog!=null){
				editPicDialog.dismiss();
				editPicDialog=null;
			}
			break;
		case R.id.btn_set_headicon:	//设置选中的图片为头像
			// Moves the chosen picture to the front and keeps the others in order. For example,
			// [A,B,C] with index 2 becomes [C,A,B].
			int headIndex = (Integer) v.getTag();
			ImageItem headImg = picList.get(headIndex);
			picList.remove(headIndex);
			//处理并把新的数据放在已有的数据的前面
			List<ImageItem> resultList = new ArrayList<ImageItem>();
			resultList.addAll(picList);
			picList.clear();
			picList.add(headImg);
			picList.addAll(resultList);
			picAdapter.setData(picList);
			if(editPicDialog!=null){
				editPicDialog.dismiss();
				editPicDialog=null;
			}
			break;
		case R.id.btn_cancel_edit:	//取消编辑
			if(editPicDialog!=null){
				editPicDialog.dismiss();
				editPicDialog=null;
			}
			break;
		/************** 编辑图片弹框 end ********************/
		case R.id.img_del_wanto:
			// deleteWanto runs before the removal so it can capture the entry for a rollback. When
			// the list empties, the container is hidden and the return skips the re-render.
			int position = (Integer) v.getTag();
			deleteWanto(1, countryWants.get(position).getId());
			countryWants.remove(position);
			if(countryWants.size()==0){
				countryWantsContainer.setVisibility(View.GONE);
				return;
			}
			showCountryWants(countryWants);
			
			break;
		case R.id.img_del_wanto_school:
			int position2 = (Integer) v.getTag();
			deleteWanto(2, collegeWants.get(position2).getId());
			collegeWants.remove(position2);
			if(collegeWants.size()==0){
				schoolWantsContainer.setVisibility(View.GONE);
				return;
			}
			showCollegeWants(collegeWants);
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cell after the last picture is the add cell.
		if(position==picList.size()){	//添加图片
			showAddPicDialog();
		}else{	//编辑图片
			AppConfig.IMAGE_NUM_LEFT = AppConfig.MAX_IMAGE_SIZE - picList.size();
			// With the cap of 8, a remaining count of 7 means exactly one picture is left. It
			// cannot be edited, so it cannot be deleted.
			if(AppConfig.IMAGE_NUM_LEFT==7){	//至少留一张 
				showToast("您需要至少保留一张照片做为头像");
			}else{
				showEditPicDialog(position);
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Saved here and reapplied in onResume, since returning from another screen can reset the
		// scroll.
		savedScrollX = scrollView.getScrollX();  
        savedScrollY = scrollView.getScrollY();  
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The saved offsets are reapplied after super.onResume.
		scrollView.scrollTo(savedScrollX, savedScrollY);
		// Any camera result has been handled by now, so the saved camera path is dropped and a
		// later recreate keeps the current pictures.
		PreferenceUtils.setPrefString(this, "last_load_pic", "");
	}
}
