/*
 * Shared base for the app's activities: on create it starts the ShareSDK and the Umeng push agent,
 * registers with AppManager, records the screen size and loads the cached user from AppContext,
 * and it refreshes that user again on each resume. Server data flows through HttpUtil callbacks
 * into SharedPreferences: getSysData stores the raw system-data reply under "sysdata", which
 * getServices, getCountrys, getDiscounts, getProfessions and getKeFuHuanxinId parse again on each
 * call, while getUserInfo stores the user both in preferences and in AppContext. Subclasses supply
 * initView, wire views through getViewByIdToClick into onClick, and show an overlay guide by
 * calling setGuideViewResource before showGuideView.
 */
package com.ixvera.yangyu.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppContext;
import com.ixvera.yangyu.app.AppManager;
import com.ixvera.yangyu.bean.CountryInfo;
import com.ixvera.yangyu.bean.Discount;
import com.ixvera.yangyu.bean.ProfessionData;
import com.ixvera.yangyu.bean.ServiceInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpCallBack;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.DialogLoading;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	protected static final int UPLOAD_IMAGE_SIZE_LIMIT = 800;
	protected AppContext appContext;
	protected View mGuideView;
	protected int mScreenWidth;
	protected int mScreenHeight;
	/**
	 * Page size sent with paged list requests; ChooseSchool compares the loaded count with pageid
	 * * pagesize to decide whether more pages exist.
	 */
	protected final int pagesize = 15;
	/**
	 * Number of the last page requested; ChooseSchool raises it before each request and lowers it
	 * when a reply is empty, so 0 means nothing requested yet.
	 */
	protected int pageid = 0;
	/**
	 * Row of the item opened for a result, so the returned value can be written back to the same
	 * slot.
	 */
	protected int index = 0;
	/**
	 * Holds whichever dialog was shown last by showLoadingDialog or showProgressDialog;
	 * closeLoadingDialog acts only on this one reference.
	 */
	protected Dialog loadingDialog;

	/**
	 * Copy of the AppContext user, refreshed by isUserNull on create and on each resume; null when
	 * AppContext holds no user.
	 */
	protected UserInfo userInfo;

	/**
	 * Built during construction, so it binds to the main thread's looper and posted tasks run on
	 * the UI thread.
	 */
	public Handler handler = new Handler();

	protected abstract void initView();
	/**
	 * 获取屏幕大小
	 */
	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}

	/**
	 * Keeps the user only when the reply's success field is the string "true": the raw data JSON
	 * goes to the "userinfo" preference and the parsed UserInfo to AppContext; any JSON error is
	 * printed and ignored.
	 */
	private void saveUserInfo(String json) {
		if (!StringUtils.isEmpty(json)) {
			LogUtils.d(json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getString("success").equals("true")) {
					PreferenceUtils.setPrefString(BaseActivity.this, "userinfo", jsonObject.getString("data"));
					UserInfo userinfo = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
					appContext.setUserInfo(userinfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns true when this key was never shown or the app version is newer than the stored one.
	 * It marks both as done before returning. The version is stored per key, so after an upgrade
	 * each key sees the older version once.
	 */
	private boolean shouldShowGuide(final String key) {
		boolean shouldShow = false;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		final boolean shown = sharedPreferences.getBoolean(key, false);
		final int lastVersion = sharedPreferences.getInt(key + "LastLoadVersion", -1);

		if (!shown || lastVersion < appContext.getVersionCode()) {
			shouldShow = true;
			sharedPreferences.edit().putBoolean(key, true).commit();
			sharedPreferences.edit().putInt(key + "LastLoadVersion", appContext.getVersionCode()).commit();
		}
		return shouldShow;
	}

	/**
	 * Stores the raw system-data reply under "sysdata"; an empty reply leaves the preference
	 * cleared, as getSysData left it.
	 */
	class BaseActivitySysDataListener extends HttpCallBack {

		public BaseActivitySysDataListener() {
			super(appContext);
		}

		@Override
		public void onSuccess(String json) {
			if (!StringUtils.isEmpty(json)) {
				PreferenceUtils.setPrefString(BaseActivity.this, "sysdata", json);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
		}
	}

	/**
	 * Feeds the user-info reply into saveUserInfo; failures are only logged and passed on to
	 * HttpCallBack.
	 */
	class BaseActivityLoadListener extends HttpCallBack {
		public BaseActivityLoadListener() {
			super(appContext);
		}

		@Override
		public void onSuccess(String arg0) {
			saveUserInfo(arg0);
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			LogUtils.d(msg);
			super.onFailure(exception, msg);
		}

	}

	/**
	 * Hides the guide overlay when tapped; the view stays attached, so showGuideView can show it
	 * again.
	 */
	class BaseActivityGuideDismissListener implements View.OnClickListener {


		@Override
		public void onClick(View v) {
			mGuideView.setVisibility(View.GONE);
		}
	}
	/**
	 * Decodes an image file with a power-of-two sample factor so its longer side lands near
	 * maxSize; two decodes are needed because the first only reads the dimensions.
	 */
	public static Bitmap decodeFileWithSizeLimite(int maxSize, String pathName) {
		// 将图片大小限制为800*800

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds the decode returns no bitmap but fills outWidth and outHeight,
		// from which the factor is computed.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		int scalingFactor = 1;
		if (options.outHeight > maxSize || options.outWidth > maxSize) {
			final int maxSizeInputted = options.outHeight > options.outWidth ? options.outHeight : options.outWidth;
			// Example with maxSize 800 and a 3000x2000 image: 3000/800 = 3 by integer division,
			// floor(log2 3) = 1, so the factor is 2, then 4 after doubling. 800*2 = 1600 < 3000,
			// so 4 is kept.
			scalingFactor = (int) Math.pow(2, Math.floor(Math.log(maxSizeInputted / maxSize) / Math.log(2)));
			scalingFactor = scalingFactor * 2;
			// Halves the doubled factor when the smaller step already fits: a 1600x1000 image with
			// maxSize 800 gives 1600/800 = 2, factor 2 doubled to 4, and 800*2 = 1600 >= 1600, so
			// it drops back to 2.
			if (scalingFactor >= 2 && (maxSize * (scalingFactor / 2)) >= maxSizeInputted) {
				scalingFactor /= 2;
			}
			// Decode again with a inSampleSize to scale it down to a reasonable
			// size.
			if (options.outHeight / options.outWidth >= 4 || options.outWidth / options.outHeight >= 4) {
				if (scalingFactor >= 2) {
					scalingFactor /= 2;
				}
			}
		}
		// Images within maxSize on both sides keep factor 1 and decode at full size.
		options.inSampleSize = scalingFactor;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		// 支持友盟push推送统计
		// 第三方推送必须在主程序入口调用onAppstart方法
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// 将此Activity加入栈中
		AppManager.getAppManager().addActivity(BaseActivity.this);

		// 获取屏幕大小
		initScreenSize();

		// Must be assigned before isUserNull below and before any HttpCallBack subclass is built,
		// since both read appContext.
		appContext = (AppContext) getApplication();

		// 获取用户信息

		isUserNull();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-reads the user from AppContext so a subclass sees any change made while it was
		// paused.
		isUserNull();
	}

	/**
	 * Empty defaults, so subclasses override only the listeners they use; getViewByIdToClick
	 * routes clicks here.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Takes a View so it can be named as a click handler; it leaves finishing this activity to
	 * AppManager.
	 */
	public void onBack(View view) {
        AppManager.getAppManager().finishActivity(this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(BaseActivity.this);
	}

	protected void showToast(int msg) {
		Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(String msg) {
		Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showLongToast(String msg) {
		Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
	}

	protected void showLongToast(int msg) {
		Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(int id) {
		return (T) findViewById(id);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewByIdToClick(int id) {
		T view = (T) findViewById(id);
		view.setOnClickListener(this);
		return view;
	}

	protected void setText(int textViewId, int resid) {
		((TextView) getViewById(textViewId)).setText(resid);
	}

	/**
	 * Appending an empty string turns a null text into the string "null" rather than clearing the
	 * view.
	 */
	protected void setText(int textViewId, String text) {
		((TextView) getViewById(textViewId)).setText(text + "");
	}

	/**
	 * Forgets the dialog only if it is currently showing; a dialog that is no longer showing stays
	 * referenced until the next show replaces it.
	 */
	protected void closeLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 创建以气泡文字为图标的地图标记
	 */
	protected MarkerOptions createMarkerOption(String title, LatLng latLng) {
		MarkerOptions markerOptions = new MarkerOptions();
		TextView textView = new TextView(this);
		textView.setText(title);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundResource(R.drawable.custom_info_bubble);
		BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(textView);
		// Anchor 0.5, 1.0 puts the bubble's bottom centre on the coordinate.
		markerOptions.position(latLng).icon(descriptor).anchor(0.5F, 1.0F);
		markerOptions.title(title);
		return markerOptions;
	}

	/**
	 * Replaces loadingDialog without closing any earlier one, so a dialog must be closed before
	 * another is shown.
	 */
	protected void showLoadingDialog(boolean cancelable) {
		loadingDialog = new Dialog(this, R.style.MyDialog);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		DialogLoading loadingView = new DialogLoading(this);
		loadingDialog.addContentView(loadingView, params);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	protected void showProgressDialog(String msg) {
		loadingDialog = ProgressDialog.show(this, null, msg);
	}

	protected void dismissProgressDialog() {
		closeLoadingDialog();
	}

	protected void showWaitDialog(int resid) {
		showProgressDialog(getString(resid));
	}

	protected void hideWaitDialog() {
		closeLoadingDialog();
	}

	/**
	 * 获取用户信息
	 */
	protected void getUserInfo() {
		// The reply goes through BaseActivityLoadListener into saveUserInfo; disk caching is off,
		// so the user is fetched from the server each time.
		YyRequestParams ajaxParams = new YyRequestParams();
		HttpUtil http = new HttpUtil();
		http.cacheOnDisc(false);
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_GETUSERINFO, ajaxParams, new BaseActivityLoadListener());
	}

	/**
	 * 获取网站所有公共数据
	 */
	protected void getSysData() {
		// 获取之前先清空
		PreferenceUtils.setPrefString(this, "sysdata", null);
		// The old copy is cleared before the network check, so while offline every sysdata getter
		// returns null, and the service id falls back to its default, until a later fetch
		// succeeds.
		if (isNetworkConnected()) {
			YyRequestParams ajaxParams = new YyRequestParams();
			HttpUtil http = new HttpUtil();
			http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_SYSTEMDATA, ajaxParams, new BaseActivitySysDataListener());
		}
	}

	/**
	 * Counts a connection that is still being set up as connected.
	 */
	protected boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * 统计Umeng自定义事件方法
	 * 
	 * @param eventname
	 */
	protected void umengEvent(final String eventname) {
		// Events are recorded only when AppConfig.DEBUG is false.
		if (!AppConfig.DEBUG) {
			MobclickAgent.onEvent(this, eventname);
		}
	}

	/**
	 * 获取服务
	 * 
	 * @return List<ServiceInfo>
	 */
	protected List<ServiceInfo> getServices() {
		// Parses the cached system data on every call and returns null when getSysData has not
		// stored a reply.
		String sysdata = PreferenceUtils.getPrefString(this, "sysdata", null);
		List<ServiceInfo> datas = null;
		if (sysdata != null)
			datas = JSON.parseArray(JSON.parseObject(sysdata).getString("services"), ServiceInfo.class);
		return datas;
	}

	/**
	 * 获取国家信息
	 * 
	 * @return List<CountryInfo>
	 */
	protected List<CountryInfo> getCountrys() {
		String sysdata = PreferenceUtils.getPrefString(this, "sysdata", null);
		List<CountryInfo> datas = null;
		if (sysdata != null)
			datas = JSON.parseArray(JSON.parseObject(sysdata).getString("countrys"), CountryInfo.class);
		return datas;
	}

	/**
	 * 获取热门
	 * 
	 * @return List<Discount>
	 */
	protected List<Discount> getDiscounts() {
		String sysdata = PreferenceUtils.getPrefString(this, "sysdata", null);
		List<Discount> datas = null;
		if (sysdata != null)
			datas = JSON.parseArray(JSON.parseObject(sysdata).getString("discounts"), Discount.class);
		return datas;
	}

	/**
	 * 获取专业列表
	 * 
	 * @return List<ProfessionData>
	 */
	protected List<ProfessionData> getProfessions() {
		String sysdata = PreferenceUtils.getPrefString(this, "sysdata", null);
		List<ProfessionData> datas = null;
		if (sysdata != null)
			datas = JSON.parseArray(JSON.parseObject(sysdata).getString("professions"), ProfessionData.class);
		return datas;
	}

	protected String getKeFuHuanxinId() {
		String sysdata = PreferenceUtils.getPrefString(this, "sysdata", null);
		// Fallback id used both when no system data is cached and when the cached JSON lacks
		// kefuHuanxinId or fails to parse.
		String kefuHuanxinId = "service_desk";
		if (sysdata == null)
			return kefuHuanxinId;
		else {
			try {
				kefuHuanxinId = new JSONObject(sysdata).getString("kefuHuanxinId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return kefuHuanxinId;
		}
	}

	/**
	 * 判断是用户是否为空
	 * 
	 * @return true 为空
	 */
	public boolean isUserNull() {
		// Besides answering, this refreshes the userInfo field from AppContext, which is why
		// onCreate and onResume call it.
		userInfo = appContext.getUserInfo();
		return userInfo == null;
	}

	/**
	 * @return Edittext的text
	 */
	public String getEtContent(final int rid) {

		// Returns null when the id names no view; otherwise it returns the trimmed text.
		String result = null;
		EditText et = getViewById(rid);
		if (et != null) {
			result = et.getText().toString();
		}
		if (result != null) {
			result = result.trim();
		}
		return result;
	}

	/**
	 * @return Edittext的text
	 */
	public String getEtContent(final EditText et) {

		String result = null;
		result = et.getText().toString();
		if (result != null) {
			result = result.trim();
		}
		return result;
	}

	/**
	 * @return TextView的text
	 */
	public String getEtContent(final TextView et) {
		String result = null;
		result = et.getText().toString();
		if (result != null) {
			result = result.trim();
		}
		return result;
	}

	/**
	 * 跳转到指定Activity不带参数
	 * @param cls
	 */
	protected void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/**
	 * 跳转到指定Activity
	 * 
	 * @param cls
	 * @param bundle
	 */
	protected void openActivity(Class<?> cls, Bundle bundle) {
		// Every launch uses request code 10000, so results from screens opened this way all reach
		// onActivityResult under that code, whatever class was opened.
		Intent intent = new Intent(this, cls);

		if (bundle != null) {
			intent.putExtras(bundle);
		}

		startActivityForResult(intent, 10000);
	}

	/**
	 * Registers the alias with the push agent on a background thread and hands the result to
	 * onAliasAdded on the UI thread, which does nothing unless overridden.
	 */
	class AliasTask extends AsyncTask<Void, Void, Boolean> {

		String alias;

		public AliasTask(final String alias) {
			this.alias = alias;
		}

		protected Boolean addAlias(Void... params) {
			try {
				// Needs enableUmengMessagePush to have set pushAgent first; any exception, an
				// unset agent included, is printed and reported as false.
				boolean bool = pushAgent.addAlias(alias, "SINA_WEIBO");
				return bool;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		protected void onAliasAdded(Boolean b) {

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return addAlias(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onAliasAdded(result);
		}

	}

	/**
	 * Set only by enableUmengMessagePush; AliasTask reads it.
	 */
	private PushAgent pushAgent;
	public IUmengRegisterCallback mRegisterCallback = new DeviceTokenCallback(this);

	public void enableUmengMessagePush() {
		pushAgent = PushAgent.getInstance(this);
		// Enables push on the shared agent, with mRegisterCallback as the registration callback.
		pushAgent.enable(mRegisterCallback);
	}
	/**
     * 显示帮助图，只在第一次安装或者是升级后启动显示
     * @param shownkey
     */
    public void showGuideView(final String shownkey) {
        // shouldShowGuide records the key as shown even when no resource is set, so
        // setGuideViewResource must run first or the guide is skipped for this key until the next
        // version.
        if (shouldShowGuide(shownkey)) {
        	
        	
        	if(guideViewResource > 0){
        		// The overlay is created and attached once, as a full-screen view over the
        		// content; later calls only swap its background and make it visible again.
        		if (mGuideView == null) {
    				mGuideView = new View(BaseActivity.this);
    				mGuideView.setBackgroundResource(guideViewResource);
    				addContentView(mGuideView,
    						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    				mGuideView.setOnClickListener(new BaseActivityGuideDismissListener());
    			} else {
    				mGuideView.setBackgroundResource(guideViewResource);
    			}
    			if (mGuideView.getVisibility() != View.VISIBLE) {
    				mGuideView.setVisibility(View.VISIBLE);
    			}
        	}
		}
    }


    
    /**
     * Drawable id for the guide; 0 means none, and showGuideView then shows nothing.
     */
    private int guideViewResource = 0;
	/**
	 * 设置帮助图资源
	 */
	public void setGuideViewResource(int guideViewResource) {
		this.guideViewResource = guideViewResource;
	}

}
