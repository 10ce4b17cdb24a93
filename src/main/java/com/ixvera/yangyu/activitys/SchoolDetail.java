/*
 * Shows one school's details: a header with names, a photo pager, the favorite state and the users
 * who want to attend, then detail fields, a map, degree-specific requirements and fees, and
 * similar schools. onCreate starts the map, then initView binds the views and reads the launch
 * intent. With flag 0 the intent carries a SchoolInfo and the header is bound at once; otherwise
 * only an id arrives. loadDetail requests the full record by that id, and parseResponse turns such
 * a response into schoolInfo, calling bindHeader if it has not yet run and then bindDetail.
 * bindHeader must run before bindDetail, because bindHeader creates the image adapter that
 * bindDetail refills. finish hands the updated SchoolInfo back to the caller once the favorite or
 * want-to state has changed.
 */
package com.ixvera.yangyu.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.DegreeAdapter;
import com.ixvera.yangyu.adapter.SchoolDetailImgAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.Classes;
import com.ixvera.yangyu.bean.Fee;
import com.ixvera.yangyu.bean.SchoolInfo;
import com.ixvera.yangyu.bean.SchoolOtherInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.HttpRequestUtil;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.TDevice;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.CircleImageView;
import com.ixvera.yangyu.views.ShareDialog;
import com.ixvera.yangyu.views.TxtAlpGallery;
import com.ixvera.yangyu.views.jazzviewpager.JazzyViewPager;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Listens to pager page changes to update the image counter, to clicks on header and detail
 * buttons, and to selection changes in the degree gallery.
 */
public class SchoolDetail extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener{
	 
	/**
	 * Map UI settings, fetched once in bindDetail when the map is first set up.
	 */
	private UiSettings uiSettings;
	private SchoolInfo schoolInfo;
	/**
	 * Degree record last passed to showFees; the fee detail button sends it to FeeDetail and does
	 * nothing while it is still null.
	 */
	private Classes classes;
	View loadingView;
	private LinearLayout headIconLayout;
	private TextView personAmountView;
	private Button wantToDetailButton;
	/**
	 * Id sent as the "id" query parameter by loadDetail; taken from the intent SchoolInfo or from
	 * the "schoolId" extra.
	 */
	private String schoolId;

	private TextView titleView, nameEnView, nameCnView;															//标题名称
	TextView rankingView, natureView, foundingView,enrollmentsView, studentsPercView,applyDifficultyView,																//学校详情
	 schoolUrlView,offerScholarshipView, offerDormitoryView, addressView, overviewView;
	LinearLayout applyLayout;																					//申请动态添加
	/**
	 * School coordinates, rebuilt by every bindDetail call from the detail info.
	 */
	public LatLng latLng;
	LinearLayout feeLayout;																						//费用动态添加
	View feeDetailButton;
	LinearLayout resemblanceLayout;																				//相似学校动态添加
	private JazzyViewPager pager;
	private SchoolDetailImgAdapter imgAdapter;
	ImageButton collectButton;
	ImageView heartImage, heartImage2;
	private TextView imgIndexView;
	private TextView requirementsTitleView;
	private TxtAlpGallery degreeGallery;
	private AMap aMap;
	private MapView mapView;
	/**
	 * Gallery position of the shown degree, 0 for undergraduate and 1 for postgraduate; the
	 * requirements button reads it.
	 */
	private int	 selectedDegree = 0;
	/**
	 * Set when the favorite button is pressed; makes finish return the current SchoolInfo.
	 */
	private boolean collectChanged = false;
	/**
	 * Set when the want-to screen returns OK; also makes finish return the current SchoolInfo.
	 */
	private boolean requestChanged = false;
	/**
	 * The "flag" extra; 0 means the caller passed a full SchoolInfo, any other value means only an
	 * id.
	 */
	private int launchFlag = 0;
	
	/**
	 * Fills the title, names, photo pager, favorite icon, image counter and want-to users from
	 * schoolInfo, which must be non-null. It builds a new imgAdapter each time, so it also runs
	 * again after the want-to screen returns.
	 */
	private void bindHeader() {
		
		titleView.setText(schoolInfo.getNameCn());
		nameEnView.setText(schoolInfo.getNameEn());
		nameCnView.setText(schoolInfo.getNameCn());
		
		imgAdapter = new SchoolDetailImgAdapter(getSupportFragmentManager(),schoolInfo.getPics());
		pager.setAdapter(imgAdapter);

		if(schoolInfo.isFaved()) {
			collectButton.setImageResource(R.drawable.btn_collected);
		} else {
			collectButton.setImageResource(R.drawable.btn_collect);
		}

		// The counter appears only for more than one picture, e.g. five pictures start as "1/5".
		if(schoolInfo.getPics()!=null && schoolInfo.getPics().size()>1) {
			imgIndexView.setText("1/" + schoolInfo.getPics().size());
		} else
			imgIndexView.setVisibility(View.GONE);
		
		// The loading overlay goes away only once a picture list exists; with a null list it
		// stays.
		if(schoolInfo.getPics()!=null){
		    loadingView.setVisibility(View.GONE);
		}
		//想就读用户头像
		headIconLayout = getViewById(R.id.lyt_head_icon);
		
		// A null user list gives the nobody-yet text and the sign-in label; an empty but non-null
		// list takes the other branch and shows counts with no avatars.
		if(schoolInfo.getNowUsers()==null){
		    personAmountView.setText("暂时无人想就读这所学校");
		    wantToDetailButton.setText("签到");
		}else{
		    personAmountView.setText("想就读这所学校"+schoolInfo.getCountWants()+"人  校友"+schoolInfo.getCountAlready()+"人");
	        wantToDetailButton.setText("查看详情");
		    int count= schoolInfo.getNowUsers().size();
		    // Cleared first so that rebinding after the want-to result does not add avatars twice.
		    headIconLayout.removeAllViews();
		    // At most four avatars: seven users draw four, two users draw two.
		    for(int i=0; i< (count>4 ? 4 : count); i++){
		        
		        CircleImageView imgView = new CircleImageView(this);
		        String icon = schoolInfo.getNowUsers().get(i).getIcon();
		        // Each avatar is a 40dp square with a 5dp gap to its right.
		        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(TDevice.dpToPixel(40f), TDevice.dpToPixel(40f));
		        lp.rightMargin = TDevice.dpToPixel(5f);
		        imgView.setLayoutParams(lp);
		        headIconLayout.addView(imgView);
		       
		        //download img
		        GlideUtil.load_head(this, icon, imgView);
		    }
		}
	}
	
	/**
	 * 根据学位情况展示不同的申请条件和费用情况
	 * @param digree
	 */
	private void showDegree(int digree) {
		switch (digree) {
		case 0:
			requirementsTitleView.setText("本科申请条件");
			showApplyRequirements(schoolInfo.getUndergraduate().getApply());
			showFees(schoolInfo.getUndergraduate());
			break;
		case 1:
			requirementsTitleView.setText("研究生申请条件");
			showApplyRequirements(schoolInfo.getPostgraduate().getApply());
			showFees(schoolInfo.getPostgraduate());
			break;

		default:
			break;
		}
		// The listener is attached only here, so gallery selections call back only after
		// bindDetail has run showDegree(0) once.
		degreeGallery.setOnItemSelectedListener(this);
		// The degree block is hidden only when neither degree has fees or apply items.
		if(isDegreeEmpty(schoolInfo.getUndergraduate()) && isDegreeEmpty(schoolInfo.getPostgraduate())){
		    this.getViewById(R.id.tv_degree).setVisibility(View.GONE);
		    this.getViewById(R.id.rl_degree).setVisibility(View.GONE);
		}
	}

	/**
	 * True for a null record or one whose fee and apply lists are both null or empty; e.g. no fees
	 * but two apply items gives false.
	 */
	private boolean isDegreeEmpty(Classes c) {
		if(c == null)
			return true;
		List<Fee> fee = c.getFee();
		List<Fee> apply = c.getApply();
		return (fee==null || fee.size()==0) && (apply==null || apply.size()==0);
	}
	

	/**
	 * Stores the record for the fee detail button, then rebuilds the fee rows from scratch.
	 */
	private void showFees(Classes classes) {
		this.classes =classes;
		feeLayout.removeAllViews();
		List<Fee>fee = classes.getFee();
		// With no fees the title, divider and detail button are hidden and the method returns,
		// leaving classes pointing at this record.
		if(fee == null  || fee.size()==0){
			this.getViewById(R.id.tv_fee).setVisibility(View.GONE);
			this.getViewById(R.id.line_fee).setVisibility(View.GONE);
			this.getViewById(R.id.btn_feeDetail).setVisibility(View.GONE);
			return;
		}
		// shown again after a degree without fees hid them
		this.getViewById(R.id.tv_fee).setVisibility(View.VISIBLE);
		this.getViewById(R.id.line_fee).setVisibility(View.VISIBLE);
			
		// One inflated row per fee, with the tag in the name cell and the value in the amount
		// cell.
		for(int i=0; i<fee.size(); i++) {
			View ll = View.inflate(this, R.layout.layout_fee_item, null);
			TextView txt1 = (TextView) ll.findViewById(R.id.tv_feeName);
			TextView txt2 = (TextView) ll.findViewById(R.id.tv_fee);
			txt1.setText(fee.get(i).getTag());
			txt2.setText(fee.get(i).getValue());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			feeLayout.addView(ll, lp);
		}
		
		// The detail button is shown when either detail text is non-empty, e.g. an empty tuition
		// detail with a non-empty living detail still shows it.
		if(!StringUtils.isEmpty(classes.getTuitionFeeDetail()) || !StringUtils.isEmpty(classes.getLivingExpensesDetail()))
			feeDetailButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Empty data closes the screen. A "success" field equal to the string "true" parses "data"
	 * into a new SchoolInfo; any other value shows "messages" and closes. Malformed JSON or a
	 * missing key is printed and leaves the screen as it is.
	 */
	void parseResponse(String data){
		if(StringUtils.isEmpty(data)){
			finish();
			return;
		}
		LogUtils.d(data);
		try {
			JSONObject json = new JSONObject(data);
			if(json.getString("success").equals("true")){
				schoolInfo = JSON.parseObject(json.getString("data"), SchoolInfo.class);
				// With flag 0 the header was bound from the intent already; otherwise bindHeader
				// must create imgAdapter before bindDetail uses it.
				if(launchFlag !=0)
					bindHeader();
				bindDetail();
			}else{
				showToast(json.getString("messages"));
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Rebuilds the requirement row for the chosen degree's apply list.
	 */
	@SuppressLint("ResourceAsColor")
	private void showApplyRequirements(List<Fee> lst) {

		applyLayout.removeAllViews();
		// A null or empty list hides the title, the row, both dividers and the more button, then
		// stops.
		if (lst == null || lst.size() == 0) {
			
			requirementsTitleView.setVisibility(View.GONE);
			applyLayout.setVisibility(View.GONE);
			getViewById(R.id.line_apply).setVisibility(View.GONE);
			getViewById(R.id.btn_requirements).setVisibility(View.GONE);
			getViewById(R.id.line_apply2).setVisibility(View.GONE);
			return;
		}
		// shown again after a degree without requirements hid them
		requirementsTitleView.setVisibility(View.VISIBLE);
		applyLayout.setVisibility(View.VISIBLE);
		getViewById(R.id.line_apply).setVisibility(View.VISIBLE);
		getViewById(R.id.btn_requirements).setVisibility(View.VISIBLE);
		getViewById(R.id.line_apply2).setVisibility(View.VISIBLE);

		// At most four cells: up to three tags, and a fourth cell holding the ellipsis string when
		// there are more than three. Three items give three tag cells; five items give three tags
		// plus the ellipsis. Weight 1 makes the cells share the row width equally.
		int count = lst.size() > 3 ? 4 : lst.size();
		for (int i = 0; i < count; i++) {
			TextView requirement = new TextView(this);
			requirement.setGravity(Gravity.CENTER);
			requirement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			requirement.setTextColor(getResources().getColor(R.color.color3));

			if (i == 3)
				requirement.setText(R.string.text_3points);
			else
				requirement.setText(lst.get(i).getTag());

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			applyLayout.addView(requirement, lp);
		}
	}
	
	/**
	 * Shows both heart images, the first held at alpha 188 out of 255, and runs the heart_scale
	 * animation on the second.
	 */
	private void playHeartAnimation() {
		   Animation bigAnim = AnimationUtils.loadAnimation(this, R.anim.heart_scale);
           heartImage.setVisibility(View.VISIBLE);
           heartImage.setAlpha(188);
           heartImage2.setVisibility(View.VISIBLE);
           heartImage2.startAnimation(bigAnim);
           bigAnim.setAnimationListener(new SchoolDetailCollectAnimListener(this));
	}
	
	/**
	 * Returns RESULT_OK with the current schoolInfo under "SCHOOLINFO", so the caller can update
	 * its favorite state and want-to counts.
	 */
	private void setResultIntent() {
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		bd.putSerializable("SCHOOLINFO", schoolInfo);
		intent.putExtras(bd);
		this.setResult(RESULT_OK, intent);
	}
	
	/**
	 * Every close path passes through here, including the failure paths in parseResponse; without
	 * either flag the caller gets the default result.
	 */
	@Override
	public void finish() {
		if(collectChanged || requestChanged)
			setResultIntent();
		super.finish();
	}
	
	@Override
	protected void initView() {
		
		//控制layout的高度
		getViewById(R.id.lyt_university).setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(mScreenWidth / 1.333f) ));
		// The back button doubles as the title view, which bindHeader fills with the Chinese name.
		titleView = getViewById(R.id.btn_back);
		Button share = getViewById(R.id.btn_complete);
		share.setText("分享");
		share.setOnClickListener(this);
		pager = (JazzyViewPager) getViewById(R.id.jazzyViewPager);
		pager.setClickable(true);
		pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		pager.setOnPageChangeListener(this);
		imgIndexView = getViewById(R.id.tv_imgIndex);
		
		
		heartImage = (ImageView)getViewById(R.id.img_heart);
		heartImage2 = (ImageView)getViewById(R.id.img_heart2);
		
		collectButton = getViewById(R.id.btn_collect);
		collectButton.setOnClickListener(this);

		nameEnView = getViewById(R.id.tv_countryName_en);
		nameCnView = getViewById(R.id.tv_countryName_zh);
		rankingView = getViewById(R.id.tv_ranking);
		natureView = getViewById(R.id.tv_nature);
		foundingView = getViewById(R.id.tv_founding);
		enrollmentsView = getViewById(R.id.tv_enrollments);
		studentsPercView = getViewById(R.id.tv_studentsPerc);
		applyDifficultyView = getViewById(R.id.tv_applyDifficulty);
		schoolUrlView = getViewById(R.id.tv_schoolUrl);
		offerScholarshipView = getViewById(R.id.tv_offerScholarship);
		offerDormitoryView = getViewById(R.id.tv_offerDormitory);
		addressView = getViewById(R.id.tv_address);
		overviewView = getViewById(R.id.tv_schoolOverview);
		applyLayout = getViewById(R.id.ll_apply);
		feeLayout = getViewById(R.id.ll_fee);
		resemblanceLayout = getViewById(R.id.ll_resemblance);
		
		feeDetailButton =getViewById(R.id.btn_feeDetail);
		feeDetailButton.setOnClickListener(this);
		
		loadingView = findViewById(R.id.view_loading);
		getViewById(R.id.btn_map).setOnClickListener(this);
		getViewById(R.id.btn_schoolOverview).setOnClickListener(this);
		
		requirementsTitleView = getViewById(R.id.tv_requirementsTitle);
		getViewById(R.id.btn_requirements).setOnClickListener(this);
		getViewById(R.id.btn_applyForSchool).setOnClickListener(this);
		degreeGallery  = getViewById(R.id.gallery_degree);
		degreeGallery.setAdapter(new DegreeAdapter(this));
		
		personAmountView = getViewById(R.id.txt_person_amount);
		wantToDetailButton = getViewById(R.id.btn_wantto_detail);
		wantToDetailButton.setOnClickListener(this);
		
		// With flag 0 the header binds now from the intent SchoolInfo; otherwise schoolInfo stays
		// null until a response is parsed, and onClick ignores clicks until then.
		launchFlag = getIntent().getIntExtra("flag", 0);
		if(launchFlag==0){
			schoolInfo = (SchoolInfo) getIntent().getSerializableExtra("SCHOOLINFO");
			schoolId = schoolInfo.getId();
			bindHeader();
		}else{
			schoolId = getIntent().getStringExtra("schoolId");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only an OK result from the want-to screen is handled; requestChanged is set even when no
		// data comes back.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case AppConfig.SCHOOL_WANTTO:{
			    requestChanged = true;
			    if(data!=null){
			        // The counts are deltas added to the stored totals, with 0 as the default; a
			        // missing itype counts as 1.
			        int itype = data.getIntExtra("itype", 1);
			        int wantCount = data.getIntExtra("wantCount", 0);
			        int alreadyCount = data.getIntExtra("alreadyCount", 0);
			        userInfo.setItype(itype);
			        List<UserInfo> lsts = schoolInfo.getNowUsers();
    	                // Removes the current user if already listed, then puts them first when the
    	                // type is 1 or 2. This keeps the user from appearing twice.
    	                for(int i=0; lsts!=null && i<lsts.size(); i++){
    	                    if(TextUtils.equals(lsts.get(i).getId(), userInfo.getId())){
    	                        lsts.remove(i);
    	                        break;
    	                    }
    	                }
    	                List<UserInfo> list = new ArrayList<UserInfo>();
    	                if(itype==1 || itype==2)
    	                    list.add(userInfo);
    	                if(lsts!=null)
    	                    list.addAll(lsts);
    	                
			            // The totals change by the returned deltas, e.g. 10 wants plus a wantCount
			            // of 1 gives 11.
			            schoolInfo.setNowUsers(list);
			            schoolInfo.setCountAlready(schoolInfo.getCountAlready() + alreadyCount);
			            schoolInfo.setCountWants(schoolInfo.getCountWants() + wantCount);
			            // Rebinding redraws the avatars and counts, and also replaces the pager
			            // adapter.
			            bindHeader();
			            
			    }
			}
        break;
    
    default:
        break;
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// Clicks are ignored until a SchoolInfo exists, which covers the time before the first
		// response with a non-zero flag.
		if(schoolInfo == null)
			return;
		Bundle bundle = new Bundle();
		Intent intent = null;
		switch (view.getId()) {
		case R.id.btn_map:		//查看地图
			// Needs the detail info to be present, which the full record from loadDetail supplies.
			bundle.putDouble("lat", schoolInfo.getInfo().getLat());
			bundle.putDouble("lng", schoolInfo.getInfo().getLng());
			bundle.putString("collegeName", schoolInfo.getNameCn());
			openActivity(AMapDetail.class, bundle);
			break;
		case R.id.btn_complete:		//分享
			umengEvent("a_31");
			String s = "江湖救急，挑个好学校很有必要。谁也想去" + schoolInfo.getNameCn() + "?";
			new ShareDialog(this, s).show();

			break;
		// Unfavoriting updates the icon and shows a toast at once; favoriting sets the flag, sends
		// the request and plays the heart animation. Both branches set collectChanged so the
		// caller learns of the change.
		case R.id.btn_collect:
			umengEvent("a_27");
			collectChanged = true;
			if(schoolInfo.isFaved()) {
				showToast("已取消收藏");
				collectButton.setImageResource(R.drawable.btn_collect);
				HttpRequestUtil.unCollect(this, schoolInfo.getId());
				schoolInfo.setFaved(false);
			} else {
				schoolInfo.setFaved(true);
				HttpRequestUtil.collect(this, schoolInfo.getId());
				playHeartAnimation();
			}
			break;
		case R.id.btn_wantto_detail:	/* 查看想就读的学生 */
			bundle.putInt("flag", 2);
			bundle.putString("id", schoolInfo.getId());
			bundle.putString("schoolNameCn", schoolInfo.getNameCn());
            bundle.putString("schoolNameEn", schoolInfo.getNameEn());
		    intent = new Intent(this,CountryOrSchoolWantTo.class);
		    intent.putExtras(bundle);
		    // Opened for a result so that onActivityResult can merge the user's new want-to state
		    // into the header.
		    startActivityForResult(intent, AppConfig.SCHOOL_WANTTO);
			break;
		case R.id.btn_schoolOverview:		//学校概述
			umengEvent("a_28");
			// The concatenation always produces a String, so a null description becomes the text
			// null instead of a null extra.
			bundle.putString("schoolOverview", schoolInfo.getInfo().getDescription() + "");
			openActivity(SchoolOverview.class, bundle);
			break;
		case R.id.btn_requirements: 		//申请条件
			umengEvent("a_29");
			// 0 sends the undergraduate apply list; any other value sends the postgraduate one.
			if(selectedDegree == 0)
				bundle.putSerializable("APPLY", (Serializable)schoolInfo.getUndergraduate().getApply());
			else
				bundle.putSerializable("APPLY", (Serializable)schoolInfo.getPostgraduate().getApply());
			openActivity(Requirements.class, bundle);
			break;
		case R.id.btn_feeDetail:	/** 详细费用 */
			if(classes != null) {
				umengEvent("a_30");
				bundle.putSerializable("classes", classes);
				openActivity(FeeDetail.class, bundle);
			}
			break;
		case R.id.btn_applyForSchool:
		    bundle.putSerializable("SCHOOLINFO",schoolInfo);
			openActivity(ApplyForSchool.class,bundle);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map view must receive onCreate before initView and before any map call; loadDetail
		// comes last because it needs schoolId from initView.
		setContentView(R.layout.activity_schooldetail);
		mapView = (MapView)findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);//此方法必须调用
		initView();
		loadDetail();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forwarded to the map view so it releases its resources with the activity.
		mapView.onDestroy();  //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored first so the requirements button sends the list that is now on screen.
		selectedDegree = position;
		showDegree(position);
	}
	
	/**
	 * Opens another SchoolDetail for a similar school with no flag extra, so that screen takes the
	 * flag-0 path with this summary SchoolInfo and then loads the full record by its id.
	 */
	class ResemblanceClickListener implements View.OnClickListener{
		private SchoolInfo schoolInfo;
		
		public ResemblanceClickListener(SchoolInfo schoolInfo) {
			super();
			this.schoolInfo = schoolInfo;
		}

		@Override
		public void onClick(View view) {
			umengEvent("a_32");
			Intent intent = new Intent(SchoolDetail.this, SchoolDetail.class);
			intent.putExtra("SCHOOLINFO", schoolInfo);
			SchoolDetail.this.startActivity(intent);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are 0-based: position 2 of five pictures shows "3/5".
		imgIndexView.setText((position + 1) + "/"+ schoolInfo.getPics().size());
	}

	private void loadDetail(){
		HttpUtil util = new HttpUtil();
		YyRequestParams requestParams = new YyRequestParams();
		requestParams.addQueryStringParameter("id", schoolId);
		// GET to the school detail address with the id as a query parameter; the listener receives
		// the reply.
		util.send(HttpRequest.HttpMethod.GET, AppConfig.URL_SCHOOLDETAIL, requestParams , new SchoolDetailHttpListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are forwarded so the map follows the activity lifecycle.
		mapView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	/**
	 * Fills the detail section from the full record; imgAdapter, the info object and the site
	 * object must all be non-null here.
	 */
	private void bindDetail(){
		SchoolOtherInfo info = schoolInfo.getInfo();
		// Replaces the header pictures with those of the full record.
		imgAdapter.setData(schoolInfo.getPics());
		if(schoolInfo.getPics()!=null && schoolInfo.getPics().size()>1) {
			imgIndexView.setVisibility(View.VISIBLE);
			imgIndexView.setText("1/" + schoolInfo.getPics().size());
		} else{
			imgIndexView.setVisibility(View.GONE);
		}
		if(schoolInfo.isFaved()) {
			collectButton.setImageResource(R.drawable.btn_collected);
		} else {
			collectButton.setImageResource(R.drawable.btn_collect);
		}
		// Only the negative answer is written; when true, the text from the layout stays.
		if(!info.isOfferScholarship())
			offerScholarshipView.setText("否");
		if(!info.isOfferDormitory())
			offerDormitoryView.setText("否");
		// Each optional field follows one rule: an empty value hides its whole row, otherwise the
		// text is set; students-per-teacher also hides its divider.
		if(StringUtils.isEmpty(schoolInfo.getRanking()))
			getViewById(R.id.ll_ranking).setVisibility(View.GONE);
		else
			rankingView.setText(schoolInfo.getRanking());
		if(StringUtils.isEmpty(info.getNature()))
			getViewById(R.id.ll_nature).setVisibility(View.GONE);
		else
			natureView.setText(info.getNature());
		if(StringUtils.isEmpty(info.getFounding()))
			getViewById(R.id.ll_founding).setVisibility(View.GONE);
		else
			foundingView.setText(info.getFounding());
		if(StringUtils.isEmpty(info.getEnrollments()))
			getViewById(R.id.ll_enrollments).setVisibility(View.GONE);
		else
			enrollmentsView.setText(info.getEnrollments());
		if(StringUtils.isEmpty(info.getStudentsPerc())){
			getViewById(R.id.ll_studentsPerc).setVisibility(View.GONE);
			getViewById(R.id.line_studentsPerc).setVisibility(View.GONE);
		}
		else
			studentsPercView.setText(info.getStudentsPerc());
		if(StringUtils.isEmpty(info.getApplyDifficulty()))
			getViewById(R.id.ll_applyDifficulty).setVisibility(View.GONE);
		else
			applyDifficultyView.setText(info.getApplyDifficulty());
		if(StringUtils.isEmpty(schoolInfo.getSite().getWebsite()))
			getViewById(R.id.ll_schoolUrl).setVisibility(View.GONE);
		else
			schoolUrlView.setText(schoolInfo.getSite().getWebsite());
		
		addressView.setText(info.getAddress());
		if(!StringUtils.isEmpty(info.getDescription()))
			overviewView.setText(info.getDescription().replaceAll("\r\n", ""));
		
		//地图
		latLng =new LatLng(info.getLat(), info.getLng());
		// The map is set up once per activity: one marker, zoom, pan and scroll all disabled,
		// camera at zoom 9 on the school. Later bindDetail calls update latLng but do not move the
		// map.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.addMarker(createMarkerOption(schoolInfo.getNameCn(), latLng));
			uiSettings = aMap.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setZoomGesturesEnabled(false);
			uiSettings.setScrollGesturesEnabled(false);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 9));
		}
		
		// Starts on the undergraduate degree; this first call also attaches the gallery listener.
		showDegree(0);
		showResembles();
	}
	private void showResembles() {
		// Cleared first so that a rebind does not repeat rows; an empty list hides the whole
		// similar-schools section.
		resemblanceLayout.removeAllViews();
		List<SchoolInfo> resembles  = schoolInfo.getResembles();
		if(resembles==null || resembles.size()==0 ){
			getViewById(R.id.layout_resemblance).setVisibility(View.GONE);
			return;
		}
		for(int i=0; i<resembles.size(); i++) {
			View ll = View.inflate(this, R.layout.layout_resembles_item, null);
			ImageView imgView = (ImageView) ll.findViewById(R.id.img);
			TextView enView = (TextView) ll.findViewById(R.id.tv_countryName_en);
			TextView cnView = (TextView) ll.findViewById(R.id.tv_countryName_zh);
			// Each row opens its own school through ResemblanceClickListener.
			ll.setOnClickListener(new ResemblanceClickListener(resembles.get(i)));
			//download img
			if(resembles.get(i).getPics()!=null && resembles.get(i).getPics().size()>0)
				GlideUtil.load(this, resembles.get(i).getPics().get(0), imgView);
			enView.setText(resembles.get(i).getNameEn());
			// The Chinese name is followed by a global-ranking label and the ranking text.
			cnView.setText(resembles.get(i).getNameCn() + "  全球排名 " + resembles.get(i).getRanking());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			resemblanceLayout.addView(ll, lp);
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwarded so the map view can store its state with the activity.
		mapView.onSaveInstanceState(outState);
	}
}
