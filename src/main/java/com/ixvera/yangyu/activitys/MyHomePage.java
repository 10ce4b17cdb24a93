/*
 * Shows a user's profile (photo grid, name, description, city, college, gender, and flow lists of
 * wanted countries and schools) for either the user in the inherited userInfo field or another
 * user passed in the intent. initView reads the intent's flag to pick whose page this is. For the
 * inherited user the page is bound in onResume. For anyone else, loadUser sends a GET request, and
 * the reply is later turned into a UserInfo by parseResponse and handed to bindUserInfo.
 * bindUserInfo rebuilds every data-driven view and stores the picture list and wanted lists in
 * fields that the click handlers later index by grid position or view tag. Returning from the edit
 * screen rebinds the page from appContext.
 */
package com.ixvera.yangyu.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.AuthenticationAdapter;
import com.ixvera.yangyu.adapter.CenterHeadAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.Authentication;
import com.ixvera.yangyu.bean.IntentionInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.bean.WanttoInfo;
import com.ixvera.yangyu.rongyun.UserInfoCache;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.FlowLayout;
import com.ixvera.yangyu.views.ListViewExtend;
import com.ixvera.yangyu.views.ParallaxScrollView;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 *
 */
public class MyHomePage extends BaseActivity implements OnClickListener, OnItemClickListener {
    /**
     * Id of the profile on screen; it is compared with userInfo's id to decide between the
     * own-page layout (edit button, completion prompt) and another user's layout (chat button).
     */
    private String userId;
    private GridView gridView;
    private TextView nameText;
    private TextView descriptionText;
    private ListViewExtend authenticationList;
    private View abroadDetailView;
    private TextView cityText;
    private TextView collegeText;
    private ImageView genderImage;
    private TextView titleText;
    private View masterDetailView;
    ParallaxScrollView scrollView;
    /**
     * Read in initView and 1 when the extra is absent; 2 means the profile comes from the intent's
     * user or id, and other values take the own-profile branch in initView.
     */
    private int flag;
    private CenterHeadAdapter centerHeadAdapter;
    private Button completeButton;
    private UserInfo intentUser;
    private Button chatButton;
    private View loadingView;
    private View backgroundView;
    /**
     * Replaced on every bind; onClick uses a flow item's tag as an index into these lists, so they
     * must stay in step with the views added to the flows.
     */
    private List<WanttoInfo> countryWants;
    private List<WanttoInfo> collegeWants;
    private FlowLayout countryFlow;
    private FlowLayout schoolFlow;
    /**
     * Icon first, then album pictures; grid positions and the big-image viewer both index this
     * list.
     */
    private ArrayList<String> picUrls;
    private LinearLayout picsLayout;
    private View countryLine;
    private View schoolLine;
    private TextView infoPercentText;
    private View perfectInfoLayout;
    private View countryWantLayout;
    private View schoolWantLayout;
    private List<Authentication> authentications;
    private AuthenticationAdapter authenticationAdapter;
	Handler handler = new Handler();

    /**
     * Runs from onResume, parseResponse and onActivityResult, so it resets each view instead of
     * adding to it, and it also hides the loading cover that initView may have shown.
     */
    private void bindUserInfo(final UserInfo userInfo2) {
    	// The chat click reads this tag, so chat always targets the most recently bound profile.
    	chatButton.setTag(userInfo2);
    	titleText.setText(userInfo2.getAlias() + "的个人主页");
    	loadingView.setVisibility(View.GONE);
    	backgroundView.setVisibility(View.GONE);
    	nameText.setText(userInfo2.getAlias());
    	// Rebuilt on every bind: with an icon and two album pictures the list is [icon, a1, a2],
    	// and tapping grid cell 1 opens the viewer at a1.
    	picUrls = new ArrayList<String>();
    	if (!StringUtils.isEmpty(userInfo2.getIcon())) {
    		picUrls.add(userInfo2.getIcon());
    	}
    	if (userInfo2.getAlbum() != null) {
    		for (int i = 0; i < userInfo2.getAlbum().size(); i++) {
        		picUrls.add(userInfo2.getAlbum().get(i));
    		}
		}
    	// Hidden together with its divider when there are no services; nothing in this method
    	// makes them visible again.
    	if (userInfo2.getServices() == null || userInfo2.getServices().size() == 0) {
			masterDetailView.setVisibility(View.GONE);
			getViewById(R.id.line_master_detail).setVisibility(View.GONE);
		}
        centerHeadAdapter = new CenterHeadAdapter(this, picUrls);
        gridView.setAdapter(centerHeadAdapter);
        gridView.setOnItemClickListener(this);
        //判断个人简介是否有内容  有的话显示  无的话加上默认的
        if (!StringUtils.isEmpty(userInfo2.getAbout())) {
			descriptionText.setText(userInfo2.getAbout());
		}else {
			descriptionText.setText("神一样的人物");
		}
       
        //判断城市是否有  有的话将名字显示  无的话显示为空
        if (!StringUtils.isEmpty(userInfo2.getCity())) {
        	cityText.setText(userInfo2.getCity());
		}else {
			cityText.setText("空");
		}
        // The completion prompt appears only when the shown id matches userInfo's id and the
        // percent is below 80; for 75 it fills the string with "75%". This overrides the
        // visibility set in initView, because onResume binds after onCreate.
        if (userInfo2.getInfoPercent() < 80 && TextUtils.equals(userId, userInfo.getId())) {
			perfectInfoLayout.setVisibility(View.VISIBLE);
			infoPercentText.setText(getString(R.string.info_percent, userInfo2.getInfoPercent() + "%"));
		}else {
			perfectInfoLayout.setVisibility(View.GONE);
		}
        if (StringUtils.isEmpty(userInfo2.getCollege())) {
        	collegeText.setText("空");
		}else {
			collegeText.setText(userInfo2.getCollege());
		}
        // Any other gender value, including null, gets the male icon.
        if (TextUtils.equals(userInfo2.getGender(), "f")) {
        	genderImage.setImageResource(R.drawable.ic_woman_center);
		}else {
			genderImage.setImageResource(R.drawable.ic_man_center);
		}
        // Emptied first so that a rebind does not duplicate the wanted items.
        countryFlow.removeAllViews();
        schoolFlow.removeAllViews();
        // A missing intention clears both fields, so onClick cannot index stale lists from an
        // earlier bind.
        IntentionInfo intentionInfo = userInfo2.getIntention();
		if (intentionInfo != null) {
			countryWants = intentionInfo.getCountryWants();
			collegeWants = intentionInfo.getCollegeWants();
		}else {
			countryWants = null;
			collegeWants = null;
		}
		if (countryWants == null || countryWants.size() == 0) {
			countryWantLayout.setVisibility(View.GONE);
			countryLine.setVisibility(View.GONE);
		}else {
			countryWantLayout.setVisibility(View.VISIBLE);
			countryLine.setVisibility(View.VISIBLE);
		}
		if (collegeWants == null || collegeWants.size() == 0) {
			schoolWantLayout.setVisibility(View.GONE);
			schoolLine.setVisibility(View.GONE);
		}else {
			schoolWantLayout.setVisibility(View.VISIBLE);
			schoolLine.setVisibility(View.VISIBLE);
		}
		View view;
		TextView textView;
		LayoutParams layoutParams;
		// The null check sits in the loop condition, so a null list adds nothing; each text view's
		// tag is its index, which onClick uses to look up the country.
		for (int i = 0; countryWants != null && i < countryWants.size(); i++) {
			view = View.inflate(this, R.layout.view_wantto_item, null);
			textView = (TextView) view.findViewById(R.id.txt_name);
			textView.setTag(i);
			((ImageView)view.findViewById(R.id.img_del_wanto)).setVisibility(View.GONE);
			textView.setText(countryWants.get(i).getName());
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(1, 0, 1, 0);
			view.setLayoutParams(layoutParams);
			textView.setOnClickListener(this);
			countryFlow.addView(view);
		}
		// Same as the country loop, but with the school layout, whose text view id sends clicks to
		// the school detail case.
		for (int i = 0; collegeWants != null && i < collegeWants.size(); i++) {
			view = View.inflate(this, R.layout.view_wantto_item_school, null);
			textView = (TextView) view.findViewById(R.id.txt_name_school);
			textView.setTag(i);
			((ImageView)view.findViewById(R.id.img_del_wanto_school)).setVisibility(View.GONE);
			textView.setText(collegeWants.get(i).getName());
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(1, 0, 1, 0);
			view.setLayoutParams(layoutParams);
			textView.setOnClickListener(this);
			schoolFlow.addView(view);
		}
        picsLayout.removeAllViews();
        
        // The scroll back to the top is posted 50 ms later rather than run inline with the binding.
        new Handler().postDelayed(new MyHomePageScrollRunnable(MyHomePage.this), 50L);
	}



	/**
	 * Sends a GET request with the id as a query parameter; the reply goes to a
	 * MyHomePageHttpListener that is given this activity.
	 */
	private void loadUser(String userId) {
		HttpUtil httpUtil = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
    	params.addQueryStringParameter("id", userId);
        httpUtil.send(HttpMethod.GET, AppConfig.URL_USERINFO_ID, params, new MyHomePageHttpListener(this));
	}
    

    
    /**
     * Has package access, so a class in this package can pass in the reply text. An empty reply
     * hides the loading cover and closes the page. A false success flag only shows the messages
     * field as a toast, and a JSONException is only printed, so in both of those cases the loading
     * cover stays up.
     */
    final void parseResponse(String result){
    	if(StringUtils.isEmpty(result)){
    		loadingView.setVisibility(View.GONE);
    		backgroundView.setVisibility(View.GONE);
    		finish();
    		return;
    	}
		LogUtils.d(result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.getBoolean("success")){
	            // The data field is parsed with fastjson, shown, and then stored through
	            // UserInfoCache.
	            UserInfo userInfo2 = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
	            bindUserInfo(userInfo2);
	            UserInfoCache.cacheUserInfo(MyHomePage.this, userInfo2);
			}else{
				showToast(jsonObject.getString("messages"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the chat start to the handler field instead of running it inside the click.
	 */
	private void startChat(final String imUserId ){
		handler.post(new MyHomePageChatRunnable(this, imUserId));
	}
    @Override
    protected void initView() {
    	// The back button's text serves as the page title.
    	titleText = (TextView) getViewById(R.id.btn_back);
    	completeButton = (Button) getViewById(R.id.btn_complete);
    	completeButton.setVisibility(View.GONE);
    	perfectInfoLayout = getViewById(R.id.lyt_perfect_info);
    	perfectInfoLayout.setOnClickListener(this);
    	countryWantLayout = getViewById(R.id.lyt_country_wanto);
    	schoolWantLayout = getViewById(R.id.lyt_school_wanto);
    	countryFlow = (FlowLayout) getViewById(R.id.flowlayout_country);
    	schoolFlow = (FlowLayout) getViewById(R.id.flowlayout_school);
    	genderImage = (ImageView) getViewById(R.id.img_gender);
        collegeText = (TextView) getViewById(R.id.txt_country_school_degree);
    	loadingView = getViewById(R.id.view_loading);
    	backgroundView = getViewById(R.id.view_bg);
        scrollView = (ParallaxScrollView) getViewById(R.id.view_main);
		gridView = (GridView) getViewById(R.id.gridview);
		nameText = (TextView) getViewById(R.id.txt_name);
		descriptionText = (TextView) getViewById(R.id.txt_user_description);
		authenticationList = (ListViewExtend) getViewById(R.id.lst_authentication_msg);
		abroadDetailView = getViewById(R.id.lyt_abroad_detail);
		countryLine = getViewById(R.id.line_country);
		schoolLine = getViewById(R.id.line_school);
		infoPercentText = (TextView) getViewById(R.id.txt_infopercent);
		picsLayout = (LinearLayout) getViewById(R.id.lyt_forumPics);
		chatButton = (Button) getViewById(R.id.btn_chat);
		chatButton.setOnClickListener(this);
		masterDetailView = getViewByIdToClick(R.id.lyt_master_detail);
		cityText = (TextView) getViewById(R.id.txt_city);
		//初始化认证界面的列表
		authenticationAdapter = new AuthenticationAdapter(this, authentications);
		authenticationList.setAdapter(authenticationAdapter);
		
		if (userInfo.getRole() == 4){
			abroadDetailView.setVisibility(View.GONE);
		}
		
		// A missing flag becomes 1, which takes the else branch below and shows the inherited
		// user.
		flag = getIntent().getIntExtra("flag", 1);
		if (flag == 2) {
			intentUser = (UserInfo) getIntent().getSerializableExtra("user");
			if (intentUser != null) {
				userId = intentUser.getId();
				// The intent's user is the current user, so no request is sent; onResume binds
				// userInfo because userId now matches.
				if (TextUtils.equals(intentUser.getId(), userInfo.getId())) {
					perfectInfoLayout.setVisibility(View.VISIBLE);
				}else {
	    			// For another user the title comes straight from the intent's alias while
	    			// loadUser runs behind the loading cover.
	    			titleText.setText(intentUser.getAlias() + "的个人主页");
	    			completeButton.setVisibility(View.GONE);
	    			loadUser(intentUser.getId());
	    			loadingView.setVisibility(View.VISIBLE);
					backgroundView.setVisibility(View.VISIBLE);
					perfectInfoLayout.setVisibility(View.GONE);
				}
			}else {
				// Only an id was passed, so the profile must be fetched, with the loading views
				// covering the page until parseResponse runs.
				userId = getIntent().getStringExtra("id");
				loadUser(userId);
				completeButton.setVisibility(View.GONE);
    			loadingView.setVisibility(View.VISIBLE);
				backgroundView.setVisibility(View.VISIBLE);
				perfectInfoLayout.setVisibility(View.GONE);
			}
		}else {
			userId = userInfo.getId();
			perfectInfoLayout.setVisibility(View.VISIBLE);
		}
    }
    @Override
    public void onClick(View v) {
        // One Bundle serves every case, but only the master detail case fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        // The edit button and the completion prompt both open EditInfo with request code 0, which
        // onActivityResult handles.
        case R.id.btn_complete:
		case R.id.lyt_perfect_info:
			Intent intent = new Intent(this, EditInfo.class);
			bundle.putBoolean("isEdit", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			break;
		case R.id.txt_name:
			// The flow item's tag picks the country whose id is sent to ChooseSchool.
			int position = (Integer) v.getTag();
			intent = new Intent(MyHomePage.this, ChooseSchool.class);
			intent.putExtra("flag", 1);
			intent.putExtra("countryId", countryWants.get(position).getId() + "");
			startActivity(intent);
			break;

		case R.id.lyt_master_detail:
			// Passes the shown profile's id, not necessarily the current user's id.
			bundle.putString("id", userId);
			openActivity(MasterIntroduce.class, bundle);
			break;
		case R.id.btn_chat:
			umengEvent("a_42");
			// The user set as the tag in bindUserInfo supplies the IM id.
			UserInfo userInfo2 = (UserInfo) v.getTag();
			startChat(userInfo2.getImUserId());
			break;
		case com.ixvera.yangyu.R.id.txt_name_school:
			int position1 = (Integer) v.getTag();
			intent = new Intent(MyHomePage.this, SchoolDetail.class);
			intent.putExtra("flag", 1);
			intent.putExtra("schoolId", collegeWants.get(position1).getId() + "");
			startActivity(intent);
			break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        initView();
    }

	/**
	 * Sends the tapped grid position as INDEX along with the whole picUrls list, whose order
	 * matches the grid.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ShowBigImageList.class);
		intent.putExtra("INDEX", position);
		intent.putStringArrayListExtra("PICS", picUrls);
		startActivity(intent);
	}



	/**
	 * On the own page (flag 1, or flag 2 with the current user's id), the edit button replaces
	 * chat and the page is rebound from userInfo on every resume. Another user's page is not
	 * rebound here and relies on loadUser.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (flag == 1 || (flag == 2 && TextUtils.equals(userId, userInfo.getId()))) {
			completeButton.setVisibility(View.VISIBLE);
			chatButton.setVisibility(View.GONE);
			completeButton.setText("编辑");
			completeButton.setOnClickListener(this);
			bindUserInfo(userInfo);
			titleText.setText("我的个人主页");
		}
	}



	/**
	 * Only RESULT_OK for request 0 (EditInfo) does anything: userInfo is refreshed from appContext
	 * and rebound, and other results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 0:
				userInfo = appContext.getUserInfo();
				bindUserInfo(userInfo);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}
}
