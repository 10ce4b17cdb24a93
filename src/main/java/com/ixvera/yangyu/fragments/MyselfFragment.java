/*
 * Shows the current user's profile: name, avatar and album grid, description, city, college,
 * gender, a profile-completion prompt, and chips for wanted countries and schools. initView looks
 * up every view and then calls bindUserInfo, which fills the fields and calls refreshWants.
 * refreshWants rebuilds the chips from appContext's user info, and it runs again on each resume.
 * Clicks open the edit screen (an OK result re-binds the profile), the school chooser, school
 * details, the master pages, the purse or the image viewer. Seven taps on a title send an unbind
 * request, but only in debug builds.
 */
package com.ixvera.yangyu.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.ChooseSchool;
import com.ixvera.yangyu.activitys.EditInfo;
import com.ixvera.yangyu.activitys.HomeActivity;
import com.ixvera.yangyu.activitys.MasterIntroduce;
import com.ixvera.yangyu.activitys.MyPurse;
import com.ixvera.yangyu.activitys.SchoolDetail;
import com.ixvera.yangyu.activitys.ShowBigImageList;
import com.ixvera.yangyu.activitys.WhatIsMasterActivity;
import com.ixvera.yangyu.adapter.AuthenticationAdapter;
import com.ixvera.yangyu.adapter.CenterHeadAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.Authentication;
import com.ixvera.yangyu.bean.IntentionInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.bean.WanttoInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.FlowLayout;
import com.ixvera.yangyu.views.ListViewExtend;
import com.ixvera.yangyu.views.ParallaxScrollView;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *个人中心
 * 
 */
public class MyselfFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView nameText;
	private TextView degreeText;
	private TextView descriptionText;
	private TextView cityText;
	private CenterHeadAdapter headAdapter;
	ParallaxScrollView scrollView;
	/**
	 * The icon comes first, then the album, so a grid position is also the index passed to the
	 * image viewer.
	 */
	private ArrayList<String> pics;
	private ListViewExtend authenticationList;
	private List<Authentication> authentications;
	private AuthenticationAdapter authenticationAdapter; 
	private View abroadDetailLayout;
	private GridView gridView;
	private View countryLine,schoolLine;

	private FlowLayout countryFlowLayout,schoolFlowLayout;
	private TextView infoPercentText;
	private ImageView genderImage;
	private LinearLayout picsLayout;
	private View perfectInfoLayout,countryWantoLayout,schoolWantoLayout,iamMasterLayout,myPurseLayout;
	/**
	 * These lists are reassigned only when the user has an intention, so a null intention leaves
	 * the previous lists in place.
	 */
	private List<WanttoInfo> countryWants,collegeWants;//我想去的国家、学校
	private View lineMyPurse,lineIamMaster;
	
	/**
	 * Only the seventh tap matters, because onClick compares with == 7.
	 */
	private int tapCount=0;
	
	private void refreshWants(){
		
		// Re-reads the user from appContext so that edits made on other screens show up on resume.
		userInfo=appContext.getUserInfo();
		// Both layouts are cleared first because this runs on every bind and every resume;
		// otherwise the chips would pile up.
		countryFlowLayout.removeAllViews();
		schoolFlowLayout.removeAllViews();
		
		IntentionInfo intention=userInfo.getIntention();
		if(intention!=null){
			countryWants=intention.getCountryWants();
			collegeWants=intention.getCollegeWants();
		}
		
		// A null or empty list hides both the section and its divider line.
		if(countryWants==null || countryWants.size()==0){//国家
			countryWantoLayout.setVisibility(View.GONE);
			countryLine.setVisibility(View.GONE);
		}else{
			countryWantoLayout.setVisibility(View.VISIBLE);
			countryLine.setVisibility(View.VISIBLE);
		}
		if(collegeWants==null || collegeWants.size()==0){//学校
			schoolWantoLayout.setVisibility(View.GONE);
			schoolLine.setVisibility(View.GONE);
		}else{
			schoolWantoLayout.setVisibility(View.VISIBLE);
			schoolLine.setVisibility(View.VISIBLE);
		}
		
		for(int i=0;countryWants!=null && i<countryWants.size();i++){
			View relativeLayout=View.inflate(getActivity(), R.layout.view_wantto_item, null);
			TextView txt_want=(TextView) relativeLayout.findViewById(R.id.txt_name);
			// The tag holds the index into countryWants, which onClick reads back.
			txt_want.setTag(i);
			ImageView imgDel=(ImageView) relativeLayout.findViewById(R.id.img_del_wanto);
			// The delete icon is hidden, so the chips here are read-only.
			imgDel.setVisibility(View.GONE);
			txt_want.setText(countryWants.get(i).getName());
			
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(1, 1, 1, 1);
			relativeLayout.setLayoutParams(params);
			// Only the chips get this listener, although the name view shares the txt_name id, so
			// that case in onClick sees only chips.
			txt_want.setOnClickListener(this);
			countryFlowLayout.addView(relativeLayout);
		}
		for(int i=0;collegeWants!=null && i<collegeWants.size();i++){
			View relativeLayout=View.inflate(getActivity(), R.layout.view_wantto_item_school, null);
			
			TextView txt_want=(TextView) relativeLayout.findViewById(R.id.txt_name_school);
			txt_want.setTag(i);
			ImageView imgDel=(ImageView) relativeLayout.findViewById(R.id.img_del_wanto_school);
			imgDel.setVisibility(View.GONE);
			txt_want.setText(collegeWants.get(i).getName());
			
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(1, 1, 1, 1);
			relativeLayout.setLayoutParams(params);
			txt_want.setOnClickListener(this);
			
			schoolFlowLayout.addView(relativeLayout);
		}
	}
	
	//绑定用户信息
	private void bindUserInfo(final UserInfo userFullInfo){
		nameText.setText(userFullInfo.getAlias());
			
		// Rebuilt on each bind; the icon is added only when it is non-empty.
		pics=new ArrayList<String>();
		if(!StringUtils.isEmpty(userFullInfo.getIcon())){
			pics.add(userFullInfo.getIcon());
		}
		
		//相册图片
		if(userFullInfo.getAlbum()!=null){
			for(int i=0;i<userFullInfo.getAlbum().size();i++){
				pics.add(userFullInfo.getAlbum().get(i));
			}
		}
		
		headAdapter =new CenterHeadAdapter(getActivity(), pics);
		gridView.setAdapter(headAdapter);
		gridView.setOnItemClickListener(this);
		
        if(!StringUtils.isEmpty(userFullInfo.getAbout())){
			descriptionText.setText(userFullInfo.getAbout());
        }else{
        	descriptionText.setText("神一样的人物");
        }
        
        if(!StringUtils.isEmpty(userFullInfo.getCity())){
			cityText.setText(userFullInfo.getCity());
        }else{
        	cityText.setText("空");
        }
        
        // At 80 percent or more the prompt is hidden. For example, 75 shows "75%" formatted into
        // R.string.info_percent.
        if(userFullInfo.getInfoPercent()>=80){
        	perfectInfoLayout.setVisibility(View.GONE);
        }else{
        	perfectInfoLayout.setVisibility(View.VISIBLE);
        	infoPercentText.setText(getString(R.string.info_percent,userFullInfo.getInfoPercent()+"%"));
        }
        
        if(StringUtils.isEmpty(userFullInfo.getCollege())){
        	degreeText.setText("空");
        }else{
        	degreeText.setText(userFullInfo.getCollege());
        }
        
        // Only "f" selects the woman icon; any other value, including null, gets the man icon.
        if(TextUtils.equals(userFullInfo.getGender(), "f")){
        	genderImage.setImageResource(R.drawable.ic_woman_center);
        }else{
        	genderImage.setImageResource(R.drawable.ic_man_center);
        }
        
        // With no services the purse row and its line are hidden, and this method never shows them
        // again.
        if(userFullInfo.getServices()==null || userFullInfo.getServices().size()==0){//不是导师
        	myPurseLayout.setVisibility(View.GONE);
        	lineMyPurse.setVisibility(View.GONE);
        }
        picsLayout.removeAllViews();
        
        refreshWants();
        
        // Posted 50 ms later on a new Handler for the calling thread's looper, after the views
        // above have been updated.
        new Handler().postDelayed(new ScrollResetTask(MyselfFragment.this), 50);
	}
	
	private void debugUnbindMobile(){
		// Nothing is sent unless AppConfig.DEBUG is set.
		if(AppConfig.DEBUG){
			HttpUtil http=new HttpUtil();
			YyRequestParams params=new YyRequestParams();
			http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_BASE+"/app/user/acc/mobile/unbind", params, new UnLoginHttpCallback(MyselfFragment.this));
		}
	}
	
	@Override
	protected void initView() {
		getViewById(R.id.tv_edit).setOnClickListener(this);
		getViewById(R.id.btn_menu_center).setOnClickListener(this);
		perfectInfoLayout=getViewById(R.id.lyt_perfect_info);
		perfectInfoLayout.setOnClickListener(this);
		countryWantoLayout=getViewById(R.id.lyt_country_wanto);
		schoolWantoLayout=getViewById(R.id.lyt_school_wanto);
		countryFlowLayout=(FlowLayout) getViewById(R.id.flowlayout_country);
		schoolFlowLayout=(FlowLayout) getViewById(R.id.flowlayout_school);
		genderImage=(ImageView) getViewById(R.id.img_gender);
		degreeText=(TextView) getViewById(R.id.txt_country_school_degree);
		scrollView = (ParallaxScrollView)getViewById(R.id.view_main);
		gridView = (GridView) getViewById(R.id.gridview);
		nameText=(TextView) getViewById(R.id.txt_name);
		descriptionText=(TextView) getViewById(R.id.txt_user_description);
		authenticationList=(ListViewExtend) getViewById(R.id.lst_authentication_msg);
		cityText=(TextView) getViewById(R.id.txt_city);
		abroadDetailLayout=getViewById(R.id.lyt_abroad_detail);
		infoPercentText=(TextView) getViewById(R.id.txt_infopercent);
		picsLayout=(LinearLayout) getViewById(R.id.lyt_forumPics);
		countryLine=getViewById(R.id.line_country);
		schoolLine=getViewById(R.id.line_school);
		
		iamMasterLayout=getViewById(R.id.lyt_iam_master);
		iamMasterLayout.setOnClickListener(this);
		myPurseLayout=getViewById(R.id.lyt_my_purse);
		myPurseLayout.setOnClickListener(this);
		lineIamMaster=getViewById(R.id.line_iam_master);
		lineMyPurse=getViewById(R.id.line_my_purse);
		
		authenticationAdapter=new AuthenticationAdapter(getActivity(), authentications);
		authenticationList.setAdapter(authenticationAdapter);
		
		// Role 4 hides the study-abroad detail layout.
		if(userInfo.getRole()==4){
			abroadDetailLayout.setVisibility(View.GONE);
		}
		
		// Runs after every lookup above, because bindUserInfo and refreshWants use all of these
		// views.
		bindUserInfo(userInfo);
		
		getViewById(R.id.tv_activityTitle11).setOnClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results count; request code 0 is the edit screen started in onClick.
		if(resultCode == Activity.RESULT_OK ){
			switch (requestCode) {
			case 0://编辑
				userInfo=appContext.getUserInfo();
				bindUserInfo(userInfo);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// A new bundle per click, used by the edit case and the master case.
		Bundle bundle=new Bundle();
		switch (v.getId()) {
		case R.id.tv_edit:case R.id.lyt_perfect_info://编辑
			intent = new Intent(getActivity(), EditInfo.class);
			bundle.putBoolean("isEdit", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			break;
		case R.id.txt_name://想去什么国家
			// The index comes from the tag that refreshWants set on the country chip.
			int countryPositon=(Integer) v.getTag();
			intent = new Intent(getActivity(), ChooseSchool.class);
	        intent.putExtra("flag", 1);//选学校
	        intent.putExtra("countryId", String.valueOf(countryWants.get(countryPositon).getId()));
	        startActivity(intent);
			break;
		case R.id.txt_name_school://想去什么学校
			int schoolPositon=(Integer) v.getTag();
			intent = new Intent(getActivity(), SchoolDetail.class);
	        intent.putExtra("flag", 1);
	        intent.putExtra("schoolId", String.valueOf(collegeWants.get(schoolPositon).getId()));
	        startActivity(intent);
			break;
		case R.id.lyt_iam_master://我是一名导师
			// An empty or null services list means the user is not a master, so the explainer
			// opens; otherwise the user's id goes to the master page.
			if(userInfo.getServices()==null || userInfo.getServices().size()==0){//不是导师 
				openActivity(WhatIsMasterActivity.class);
			}else{//是导师
				bundle.putString("id", userInfo.getId());
				openActivity(MasterIntroduce.class,bundle);
			}
			break;
		case R.id.lyt_my_purse://我的钱包
			openActivity(MyPurse.class);
			break;
		case R.id.btn_menu_center:
			((HomeActivity)getActivity()).menuToggle();
			break;
		case R.id.tv_activityTitle11:
			tapCount++;
			if(tapCount==7){
				debugUnbindMobile();
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_center, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent toIntent = new Intent(getActivity(),ShowBigImageList.class);
		// The grid position indexes into pics, the same list the grid adapter shows.
		toIntent.putExtra("INDEX", position);//第几张图片
		toIntent.putStringArrayListExtra("PICS", pics);//所有图片
		startActivity(toIntent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onActivityCreated has already run initView before the first resume, so the chip views
		// exist here.
		refreshWants();
	}
}
