/*
 * Shows one user's public profile (album pager, name, country, counts, tags, services and up to
 * two reviews) and lets the viewer chat with, collect, or buy a service from that user. initView
 * reads the "id" extra, binds the views, registers a broadcast receiver and calls loadProfile,
 * which sends a GET with MasterIntroduceHttpListener. parseResponse turns a JSON reply into
 * masterInfo and calls showMasterInfo to build the page. Clicks, the service chooser callback,
 * page changes and broadcasts all read or change the shared masterInfo, so clicks do nothing until
 * it is set. onDestroy unregisters the receiver that initView registered.
 */
package com.ixvera.yangyu.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.SchoolDetailImgAdapter;
import com.ixvera.yangyu.adapter.ViewHolder;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.MasterEvaluationInfo;
import com.ixvera.yangyu.bean.MasterServiceInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.rongyun.UserInfoCache;
import com.ixvera.yangyu.util.DimenUtils;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.HttpRequestUtil;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.ChooseServiceDialog;
import com.ixvera.yangyu.views.CircleImageView;
import com.ixvera.yangyu.views.FlowLayout;
import com.ixvera.yangyu.views.LoadingStateLayout;
import com.ixvera.yangyu.views.ParallaxAndNotifyAcrollView;
import com.ixvera.yangyu.views.QuickReturnType;
import com.ixvera.yangyu.views.SelectableRoundedImageView;
import com.ixvera.yangyu.views.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import com.ixvera.yangyu.views.jazzviewpager.JazzyViewPager;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import io.rong.imkit.RongIM;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterIntroduce extends BaseActivity implements ViewPager.OnPageChangeListener, ChooseServiceDialog.ConfirmBtnlistener {

	private TextView imgIndexText, nameText, countryText, collectCountText, buyCountText, aboutText;
	private LinearLayout servicesLayout, commentsLayout;
	private FlowLayout tagsLayout;
	private JazzyViewPager viewPager;
	private ParallaxAndNotifyAcrollView scrollView;
	ImageButton collectButton;
	LinearLayout chatBuyLayout;
	ImageView heartImage2,heartImage;
	LoadingStateLayout loadingStateLayout;
	/**
	 * Taken from the "id" intent extra and sent as the query id by loadProfile.
	 */
	private String masterId;
	private View commentsTitleView;

	private View chatButton;
	/**
	 * Null until parseResponse succeeds; onClick returns early and showMasterInfo does nothing
	 * while it is null.
	 */
	UserInfo masterInfo;

	private void loadProfile() {
		HttpUtil httpUtil = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		// The profile is looked up only by the id passed in; the viewer's identity is not added
		// here.
		params.addQueryStringParameter("id", masterId);
		httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_USERINFO_ID, params, new MasterIntroduceHttpListener(this));
	}

	private void createOrder(int serviceId, final String masterId) {
		HttpUtil httpUtil = new HttpUtil();
		// Caching is turned off for order creation, while loadProfile keeps the HttpUtil defaults.
		httpUtil.cacheInMemory(false);
		httpUtil.cacheOnDisc(false);
		YyRequestParams params = new YyRequestParams();
		// The order is created with type "1" and pay "alipay" as fixed query values, and the
		// service id is the only value that varies.
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("id", serviceId + "");
		params.addQueryStringParameter("pay", "alipay");
		httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_ORDERS_CREATE, params, new MasterIntroducePayListener(this, masterId));
	}

	private void showMasterInfo() {
		if (masterInfo == null) return;

		// The loaded profile is handed to UserInfoCache before any view is filled.
		UserInfoCache.cacheUserInfo(this, masterInfo);

		// When the profile belongs to the logged-in user (userInfo from the base activity), the
		// chat button is hidden.
		if (masterInfo.getId().equals(userInfo.getId())) {
			chatButton.setVisibility(View.GONE);
		}

		List imgs = masterInfo.getAlbum();
		if (imgs != null && imgs.size() > 0) {
			// A single picture hides the page counter. With more, it starts at "1/n" and
			// onPageSelected updates it.
			if (imgs.size() == 1) {
				imgIndexText.setVisibility(View.GONE);
			} else {
				imgIndexText.setText("1/" + imgs.size());
			}
			viewPager.setAdapter(new SchoolDetailImgAdapter(getSupportFragmentManager(), imgs));
		} else {
			imgIndexText.setVisibility(View.GONE);
		}

		nameText.setText(masterInfo.getAlias());
		countryText.setText(masterInfo.getCountry());
		collectCountText.setText(masterInfo.getCountFaved() + "人收藏");
		buyCountText.setText(masterInfo.getCountSaled() + "人购买");
		if (StringUtils.isEmpty(masterInfo.getAbout())) {
			aboutText.setText("该用户还没有添加自我介绍\n");
		} else {
			aboutText.setText(masterInfo.getAbout()+"\n");
		}
		if (masterInfo.isIfaved()) {
			collectButton.setImageResource(R.drawable.btn_collected);
		} else {
			collectButton.setImageResource(R.drawable.btn_collect);
		}

		// Each tag becomes its own inflated TextView in the flow layout, so the tags wrap across
		// lines.
		List<String> tags = masterInfo.getTags();
		if (tags != null) {
			for (int i = 0; i < tags.size(); i++) {
				TextView tag = (TextView) View.inflate(this, R.layout.view_master_tag, null);
				tag.setText(tags.get(i));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(1, 1, 2, 2);
				tag.setLayoutParams(params);
				tagsLayout.addView(tag);
			}
		}

		List<MasterServiceInfo> services = masterInfo.getServices();
		// Like tags and album, a missing service list is skipped.
		for (int i = 0; services != null && i < services.size(); i++) {
			MasterServiceInfo service = services.get(i);
			View view = View.inflate(this, R.layout.view_my_service, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = DimenUtils.dip2px(this, 4);
			view.setLayoutParams(params);
			TextView nametext = (TextView) ViewHolder.get(view, R.id.tv_name);
			TextView descriptionText = (TextView) ViewHolder.get(view, R.id.tv_description);
			TextView priceText = (TextView) ViewHolder.get(view, R.id.tv_price);
			SelectableRoundedImageView imageView = (SelectableRoundedImageView) ViewHolder.get(view, R.id.iv_service_image);
			// Only the first picture of a service is loaded as its thumbnail; a service without
			// pictures keeps the layout's default image.
			if (service.getPics() != null && service.getPics().size() > 0)
				GlideUtil.load(this, service.getPics().get(0), imageView);

			nametext.setText(service.getTitle());
			descriptionText.setText(service.getDescription());
			// The price string is parsed as a float. A value above zero is shown with a ￥ prefix,
			// and "0" or less shows the free label.
			if (Float.parseFloat(service.getPrice()) > 0) {
				priceText.setText("￥" + service.getPrice());
			} else {
				priceText.setText("免费");
			}
			// The row's list index is stored as the plain tag, and the view_my_service case in
			// onClick reads it back to pick the service.
			view.setTag(i);
			view.setOnClickListener(this);
			servicesLayout.addView(view);
		}

		List<MasterEvaluationInfo> evaluations = masterInfo.getEvaluations();

		// With no reviews, the title, divider and list are hidden together, and the loop below
		// adds nothing.
		if (evaluations == null || evaluations.size() == 0) {
			commentsTitleView.setVisibility(View.GONE);
			commentsLinesView.setVisibility(View.GONE);

			commentsLayout.setVisibility(View.GONE);
		}
		for (int i = 0; evaluations != null && i < evaluations.size(); i++) {
			// At most two reviews are shown, and a third one turns into a check-all row instead.
			// With five reviews, rows 0 and 1 are added and then the link; with exactly two, no
			// link appears.
			if (i == 2) {
				View checkAllLayout = View.inflate(this, R.layout.view_check_all_comments, null);
				checkAllLayout.setOnClickListener(this);
				commentsLayout.addView(checkAllLayout);
				break;
			}
			MasterEvaluationInfo evaluation = evaluations.get(i);
			View view = View.inflate(this, R.layout.view_master_comment, null);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);

			RatingBar ratingBar = (RatingBar) ViewHolder.get(view, R.id.ratingBar);
			TextView contentText = (TextView) ViewHolder.get(view, R.id.tv_content);
			TextView serviceNameText = (TextView) ViewHolder.get(view, R.id.tv_buyed_service_name);
			TextView nameText = (TextView) ViewHolder.get(view, R.id.tv_name);
			TextView timeText = (TextView) ViewHolder.get(view, R.id.tv_time);
			CircleImageView iconImg = (CircleImageView) ViewHolder.get(view, R.id.iv_icon);

			ratingBar.setRating(evaluation.getStar());
			contentText.setText(evaluation.getEvaluation());
			serviceNameText.setText("已购买:" + evaluation.getService().getTitle());
			nameText.setText(evaluation.getUser().getAlias());
			timeText.setText(StringUtils.formatTime(evaluation.getCreateTime()));

			// The review index goes under the keyed tag R.id.iv_icon so that a click on the avatar
			// can open that reviewer's home page.
			iconImg.setTag(R.id.iv_icon,i);
			iconImg.setOnClickListener(this);
			GlideUtil.load_head(this, evaluation.getUser().getIcon(), iconImg);

			commentsLayout.addView(view);
		}
	}

	@Override
	protected void initView() {
		masterId = getIntent().getStringExtra("id");
		// finish() does not return, so the rest of the setup below still runs.
		if (StringUtils.isEmpty(masterId)) {
			finish();
		}

		TextView btnBack = (TextView) getViewById(R.id.btn_back);
		getViewById(R.id.btn_complete).setVisibility(View.GONE);
		btnBack.setText("详情");

		loadingStateLayout = (LoadingStateLayout) getViewByIdToClick(R.id.loadingStateLayout);
		loadingStateLayout.setErrorType(2);

		tagsLayout = (FlowLayout) getViewById(R.id.flowlayout_tags);
		
		imgIndexText = (TextView) getViewById(R.id.tv_imgIndex);
		viewPager = (JazzyViewPager) getViewById(R.id.jazzyViewPager);
		// The image pager uses the Tablet transition, and this activity listens for page changes
		// to update the counter.
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
		viewPager.setOnPageChangeListener(this);

		nameText = (TextView) getViewById(R.id.tv_name);
		countryText = (TextView) getViewById(R.id.tv_country);
		collectCountText = (TextView) getViewById(R.id.tv_collect_count);
		buyCountText = (TextView) getViewById(R.id.tv_buy_count);
		aboutText = (TextView) getViewById(R.id.tv_about_me);
		servicesLayout = (LinearLayout) getViewById(R.id.ll_my_services);
		commentsLayout = (LinearLayout) getViewById(R.id.ll_master_comments);
		commentsTitleView = getViewById(R.id.tv_comments_title);
		commentsLinesView = getViewById(R.id.ll_comments_lines);
		
		collectButton = (ImageButton) getViewByIdToClick(R.id.btn_collect);
		heartImage = (ImageView) getViewById(R.id.img_heart);
		heartImage2 = (ImageView) getViewById(R.id.img_heart2);
		chatBuyLayout = (LinearLayout) getViewById(R.id.ll_chat_buy);
		getViewByIdToClick(R.id.btn_buy_service);
		chatButton = getViewByIdToClick(R.id.btn_chat);


		scrollView = (ParallaxAndNotifyAcrollView) getViewById(R.id.scrollView);
		// The footer with chat and buy is passed as the quick-return view, so the scroll listener
		// moves it as the page scrolls.
		scrollView.setOnScrollChangedListener(new SpeedyQuickReturnScrollViewOnScrollChangedListener(this,
				QuickReturnType.FOOTER, null, chatBuyLayout));

		scrollView.setOverScrollEnabled(false);
		// The footer stays hidden for 200 ms after setup and is then made visible by the posted
		// Runnable.
		chatBuyLayout.setVisibility(View.GONE);
		chatBuyLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				chatBuyLayout.setVisibility(View.VISIBLE);
			}
		}, 200);


		// 创建一个广播接收器
		receiver = new ReceiveBroadCast();
		// 创建一个过滤器
		IntentFilter intentFilter = new IntentFilter("com.ixvera.studyabroad.paysuccess");
		// A single receiver handles both the payment-success and the collect-state actions.
		// onDestroy unregisters it.
		intentFilter.addAction("com.ixvera.studyabroad.fav_master");
		// 注册一个广播接收器
		registerReceiver(receiver, intentFilter);
		// The profile request is sent only after the receiver is registered, so broadcasts that
		// arrive while it loads are caught. They are ignored until masterInfo exists.
		loadProfile();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Nothing below runs until the profile has been parsed, including the chat, buy and
		// collect buttons.
		if (masterInfo == null) {
			return;
		}
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_chat:
			umengEvent("a_45");
			// The chat is started through a Handler post, so it runs on the main thread after this
			// click returns.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					RongIM.getInstance().startPrivateChat(MasterIntroduce.this, masterInfo.getId(), masterInfo.getAlias());
				}
			});
			break;
		case R.id.btn_buy_service:
			umengEvent("a_16");
			// More than one service opens the chooser dialog, which is built once and reused.
			// Otherwise index 0 is used, and with no services nothing happens. Priced services go
			// to PayForService, and free ones create an order directly.
			if (masterInfo.getServices() == null || masterInfo.getServices().isEmpty()) {
				break;
			}
			if (masterInfo.getServices().size() > 1) {
				// The dialog is built once from the service list it first receives and then reused
				// on later taps.
				if (serviceDialog == null) {
					serviceDialog = new ChooseServiceDialog(this, masterInfo.getServices());
					serviceDialog.setConfirmListener(this);
				}
				serviceDialog.show();
				break;
			}
			if(Float.parseFloat(masterInfo.getServices().get(0).getPrice())>0){
				bundle.putSerializable("service", masterInfo.getServices().get(0));
				bundle.putSerializable("username", masterInfo.getAlias());
				bundle.putSerializable("userid", masterInfo.getId());
				openActivity(PayForService.class, bundle);
			}else{
				createOrder(masterInfo.getServices().get(0).getId(), masterInfo.getId());
			}
			break;
		// collect and un-collect both go through toggleCollect, which updates the screen at once
		// without waiting for a reply.
		case R.id.btn_collect:
			toggleCollect();
			break;
		case R.id.iv_icon:
			// The index comes from the keyed tag set in showMasterInfo. Only two review rows are
			// built, so it is 0 or 1.
			int index=(Integer) v.getTag(R.id.iv_icon);
			bundle.putInt("flag", 2);
			bundle.putString("id", masterInfo.getEvaluations().get(index).getUser().getId());
			openActivity(MyHomePage.class, bundle);
			break;
		case R.id.view_check_all_comments:
			umengEvent("a_15");
			bundle.putString("id", masterInfo.getId());
			openActivity(MasterComments.class, bundle);
			break;
		case R.id.view_my_service:
			umengEvent("a_14");
			// The plain tag set in showMasterInfo holds the position in masterInfo's service list.
			int position = (Integer) v.getTag();
			
			bundle.putSerializable("service", masterInfo.getServices().get(position));
			bundle.putSerializable("username", masterInfo.getAlias());
			bundle.putSerializable("userid", masterInfo.getId());
			// The service detail page gets the same three extras as the payment page, plus type 1.
			bundle.putInt("type", 1);
			openActivity(MasterServiceDetail.class, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * The flag, the collect count and the button image change locally before the server call is
	 * made. For example, a count of 7 shows 8 right after collecting and 7 again after
	 * un-collecting.
	 */
	private void toggleCollect() {
		if (masterInfo.isIfaved()) {// 取消收藏
			umengEvent("a_46");
			masterInfo.setIfaved(false);
			masterInfo.setCountFaved(masterInfo.getCountFaved()-1);
			collectCountText.setText(masterInfo.getCountFaved() + "人收藏");
			collectButton.setImageResource(R.drawable.btn_collect);
			HttpRequestUtil.unCollectMaster(this, masterInfo.getId());
		} else {
			umengEvent("a_13");
			masterInfo.setIfaved(true);
			masterInfo.setCountFaved(masterInfo.getCountFaved()+1);
			collectCountText.setText(masterInfo.getCountFaved() + "人收藏");
			collectButton.setImageResource(R.drawable.btn_collected);
			HttpRequestUtil.collectMaster(this, masterInfo.getId());
			// The heart animation plays only on collect. Its end listener hides both hearts again.
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.heart_scale);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					heartImage.setVisibility(View.GONE);
					heartImage2.setVisibility(View.GONE);
				}
			});
			heartImage.setVisibility(View.VISIBLE);
			// ImageView.setAlpha(int) takes a value from 0 to 255, so the static heart is drawn
			// partly transparent while the second heart runs the animation.
			heartImage.setAlpha(188);
			heartImage2.setVisibility(View.VISIBLE);
			heartImage2.startAnimation(anim);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_masterintroduce);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private ChooseServiceDialog serviceDialog;

	@Override
	public void onComfirm() {
		// getSelectedItem returns -1 when nothing is picked, and then a toast asks for a choice.
		// Otherwise, as in the single-service path of onClick, a priced service opens
		// PayForService and a free one creates an order directly.
		if (serviceDialog != null && serviceDialog.getSelectedItem() != -1) {
			MasterServiceInfo service = masterInfo.getServices().get(serviceDialog.getSelectedItem());
			if(Float.parseFloat(service.getPrice())>0){
				Bundle bundle = new Bundle();
				bundle.putSerializable("service", service);
				bundle.putSerializable("username", masterInfo.getAlias());
				bundle.putSerializable("userid", masterInfo.getId());
				openActivity(PayForService.class, bundle);
			}else{
				createOrder(service.getId(), masterInfo.getId());
			}
		} else {
			showToast("请选择你需要购买的服务");
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// The page counter is 1-based: the second of four pictures shows "2/4".
		imgIndexText.setText((position + 1) + "/" + masterInfo.getAlbum().size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			// A payment success for this same user raises the sale count by one on screen.
			// Broadcasts for other ids are ignored.
			if (intent.getAction().equals("com.ixvera.studyabroad.paysuccess")) {
				String id = intent.getStringExtra("id");
				if (id != null && masterInfo != null && id.equals(masterInfo.getId())) {
					masterInfo.setCountSaled(masterInfo.getCountSaled() + 1);
					buyCountText.setText(masterInfo.getCountSaled() + "人购买");
				}
			} else if ("com.ixvera.studyabroad.fav_master".equals(intent.getAction())) {
				boolean isFav = intent.getBooleanExtra("isfav", true);
				String id = intent.getStringExtra("id");
				if (id == null || masterInfo == null) return;
				// The broadcast is ignored when it names another user or the state already
				// matches. Otherwise only the flag and the button image change, and the collect
				// count text stays as it was.
				if (!id.equals(masterInfo.getId()) || (isFav == true && masterInfo.isIfaved() == true) || (!isFav && masterInfo.isIfaved() == false)) return;
				masterInfo.setIfaved(isFav);
				if (masterInfo.isIfaved()) {
					collectButton.setImageResource(R.drawable.btn_collected);
				} else {
					collectButton.setImageResource(R.drawable.btn_collect);
				}
			}
		}
	}

	private ReceiveBroadCast receiver;
	private View commentsLinesView;

	protected void parseResponse(String str) {
		// An empty reply is dropped, and the page stays as it was.
		if (StringUtils.isEmpty(str)) {
			return;
		}
		LogUtils.d(str);
		try {
			JSONObject jsonObject = new JSONObject(str);
			// The reply is expected as a JSON object with a boolean "success", a "data" object for
			// the user on success, and "messages" otherwise.
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				// On success, fastjson maps "data" onto UserInfo, and the page is then rebuilt
				// from it by showMasterInfo.
				masterInfo = JSON.parseObject(jsonObject.getString("data"), UserInfo.class);
				showMasterInfo();
			} else {
				showToast(jsonObject.getString("messages"));
				// On failure, the server's message is shown as a toast and the loading layout gets
				// error type 1.
				loadingStateLayout.setErrorType(1);
			}
		} catch (JSONException e) {
			// Malformed JSON, or a missing "success" key, ends up here; it is only printed, so
			// masterInfo is left unchanged.
			e.printStackTrace();
		}
	}
}
