/*
 * Shows one service in full: a picture pager with a page index, the price, the title and the
 * description, and, for the "more" type, the owner's profile and a list of their other services.
 * The service either arrives as a serialized "service" extra and is bound at once, or is fetched
 * by "id" through loadDetail, whose listener hands the body to parseResponse, which fills service
 * and otherServices and then calls bindData. initView must run after setContentView, because it
 * looks up every view that bindData later writes to. onClick routes taps: retrying a failed load,
 * opening the owner's pages, buying (a paid service opens PayForService, a free one calls
 * createOrder), and opening another listed service as a new MasterServiceDetail.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.SchoolDetailImgAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.MasterServiceInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.CircleImageView;
import com.ixvera.yangyu.views.LoadingStateLayout;
import com.ixvera.yangyu.views.ParallaxAndNotifyAcrollView;
import com.ixvera.yangyu.views.QuickReturnType;
import com.ixvera.yangyu.views.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import com.ixvera.yangyu.views.jazzviewpager.JazzyViewPager;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterServiceDetail extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Values for the "type" extra: TYPE_SERVICE_ONLY hides the owner section in bindData,
     * TYPE_SERVICE_MORE shows it. A missing extra falls back to TYPE_SERVICE_ONLY.
     */
    public static final int TYPE_SERVICE_ONLY = 1;
    public static final int TYPE_SERVICE_MORE = 2;
    private int serviceType;
    private MasterServiceInfo service;
    /**
     * Starts as an empty list, so a service bound straight from the intent has no other services.
     * parseResponse replaces it with the parsed "others" array, which may be null; bindData and
     * its loop both guard against that.
     */
    private List<MasterServiceInfo> otherServices = new ArrayList<>();
    private String serviceId;
    /**
     * username and userId start from the "username" and "userid" extras. bindData overwrites them
     * with the service user's alias and id when that user is present, and the buy flow passes them
     * on.
     */
    private String username;
    private String userId;
    private TextView priceText;
    private TextView titleText;
    private TextView descriptionText;
    Button buyButton;
    private TextView imgIndexText;
    private JazzyViewPager jazzyViewPager;

    private LinearLayout serviceMoreLayout;
    private LinearLayout moreServicesLayout;
    private CircleImageView userIconView;
    private TextView userNameText;
    private TextView userAboutText;
    private TextView moreServicesText;
    LoadingStateLayout loadingLayout;

    /**
     * Fetches the detail for serviceId. MasterServiceDetailHttpListener handles the result, and
     * the body ends up in parseResponse.
     */
    private void loadDetail() {
        YyRequestParams params = new YyRequestParams();
        params.addQueryStringParameter("id", serviceId);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.cacheOnDisc(false);
        // A GET request with only the service id. With the disk cache off, each visit asks the
        // server again.
        httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_MASTER_SERVICE_DETAIL,
                params, new MasterServiceDetailHttpListener(this));
    }

    /**
     * Called only from the buy button when the price is not above zero. It sends type "1", the
     * service id and the pay method as query parameters, and MasterServiceDetailPayListener, which
     * also receives userId, handles the reply.
     */
    private void createOrder(int id, String userId) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.cacheInMemory(false);
        httpUtil.cacheOnDisc(false);
        YyRequestParams params = new YyRequestParams();
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("id", id + "");
        params.addQueryStringParameter("pay", "alipay");
        httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_ORDERS_CREATE,
                params, new MasterServiceDetailPayListener(this, userId));
    }

    final void parseResponse(String result) {
        // An empty body does nothing here, so the loading layout keeps whatever state it was in.
        if (!StringUtils.isEmpty(result)) {
            LogUtils.d(result);
            try {
                JSONObject json = new JSONObject(result);
                if (json.getBoolean("success")) {
                    // "data" becomes the main service and "others" becomes the list of other
                    // services. bindData runs only after both are set, because it reads each of
                    // them.
                    service = JSON.parseObject(json.getString("data"), MasterServiceInfo.class);
                    otherServices = JSON.parseArray(json.getString("others"), MasterServiceInfo.class);
                    bindData();

                } else {
                    showToast(json.getString("messages"));
                    // State 1 is the one that onClick treats as retryable, so after a server-side
                    // failure the user can tap the loading layout to fetch again.
                    loadingLayout.setErrorType(1);
                }

            } catch (JSONException e) {
                // A malformed body is only logged, and no state change or toast follows.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_service_detail);
        initView();
    }

    /**
     * Requires service to be non-null. Worked example: with 3 pictures the index reads "1/3" and
     * the pager gets an adapter; with exactly 1 picture, or none, the index text is hidden.
     */
    private void bindData() {
        List<String> pics = service.getPics();
        if (pics != null && pics.size() > 0) {
            if (pics.size() == 1) {
                imgIndexText.setVisibility(View.GONE);
            } else {
                imgIndexText.setText("1/" + pics.size());
            }
            jazzyViewPager.setAdapter(new SchoolDetailImgAdapter(getSupportFragmentManager(), pics));
        } else {
            imgIndexText.setVisibility(View.GONE);
        }
        // The price string is parsed as a float. "0" or "0.00" shows the free label, while "25"
        // shows "￥25".
        if (Float.parseFloat(service.getPrice()) > 0) {
            priceText.setText("￥" + service.getPrice());
        } else {
            priceText.setText("免费");
        }

        titleText.setText(service.getTitle());
        descriptionText.setText(service.getDescription());
        // Only the "more" type fills the owner section; the other type hides the whole block.
        if (serviceType == TYPE_SERVICE_ONLY) {
            serviceMoreLayout.setVisibility(View.GONE);
        } else {

            //填充用户信息
            UserInfo user = service.getUser();
            if (user != null) {
                GlideUtil.load_head(this, user.getIcon(), userIconView);
                userAboutText.setText(user.getAbout());
                userNameText.setText("洋遇 | " + user.getAlias());
                username = user.getAlias();
                userId = user.getId();
            }
            // When there are no other services, both the heading and the container are hidden, and
            // the loop below adds nothing.
            if (otherServices == null || otherServices.size() == 0) {
                moreServicesText.setVisibility(View.GONE);
                moreServicesLayout.setVisibility(View.GONE);
            }
            // Each row carries its list index as its tag and uses this activity as its click
            // listener, which is how onClick finds the right entry. The 10 top margin is in
            // pixels.
            for (int i = 0; otherServices != null && i < otherServices.size(); i++) {
                View view = View.inflate(this, R.layout.view_service_more, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 10;
                view.setLayoutParams(params);
                view.setTag(i);
                view.setOnClickListener(this);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_service_pic);
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                TextView price = (TextView) view.findViewById(R.id.tv_price);
                // A row shows its first picture only when it has one; otherwise the image view is
                // left as it was inflated.
                if(otherServices.get(i).getPics()!=null&&otherServices.get(i).getPics().size()>0) {
                    GlideUtil.load(this, otherServices.get(i).getPics().get(0), imageView);
                }
                title.setText(otherServices.get(i).getTitle());
                price.setText("￥" + otherServices.get(i).getPrice() + "/次");
                moreServicesLayout.addView(view);
            }

        }

    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // Intent extras are read first, because the branch at the end of this method depends on
        // service and serviceId.
        serviceType = getIntent().getIntExtra("type", TYPE_SERVICE_ONLY);
        service = (MasterServiceInfo) getIntent().getSerializableExtra("service");
        username = getIntent().getStringExtra("username");
        userId = getIntent().getStringExtra("userid");
        serviceId = getIntent().getStringExtra("id");
        TextView title = (TextView) getViewById(R.id.btn_back);
        Button complete = (Button) getViewById(R.id.btn_complete);
        complete.setVisibility(View.GONE);
        title.setText("服务详情");
        loadingLayout = (LoadingStateLayout) getViewByIdToClick(R.id.loadingStateLayout);
        // The same state that a retry sets is set here before any data is requested.
        loadingLayout.setErrorType(2);

        priceText = (TextView) getViewById(R.id.tv_price);
        titleText = (TextView) getViewById(R.id.tv_title);
        descriptionText = (TextView) getViewById(R.id.tv_description);
        buyButton = (Button) getViewByIdToClick(R.id.btn_buy_service);
        imgIndexText = (TextView) getViewById(R.id.tv_imgIndex);
        jazzyViewPager = (JazzyViewPager) getViewById(R.id.jazzyViewPager);
        jazzyViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
        jazzyViewPager.setOnPageChangeListener(this);
        ParallaxAndNotifyAcrollView scrollView = (ParallaxAndNotifyAcrollView) getViewById(R.id.scrollView);
        // buyButton is handed to the scroll listener as a quick-return footer, so scrolling drives
        // its visibility.
        scrollView.setOnScrollChangedListener(new SpeedyQuickReturnScrollViewOnScrollChangedListener(this, QuickReturnType.FOOTER, null, buyButton));
        scrollView.setOverScrollEnabled(false);
        buyButton.setVisibility(View.GONE);
        // The button starts hidden, and MasterServiceDetailFooterRunnable is posted on it to run
        // 200 ms later.
        buyButton.postDelayed(new MasterServiceDetailFooterRunnable(this), 200);
        getViewByIdToClick(R.id.ll_master_detail);
        serviceMoreLayout = (LinearLayout) getViewById(R.id.ll_service_more);
        moreServicesLayout = (LinearLayout) getViewById(R.id.ll_more_services);
        userIconView = (CircleImageView) getViewByIdToClick(R.id.iv_user_icon);
        userNameText = (TextView) getViewById(R.id.tv_user_name);
        userAboutText = (TextView) getViewById(R.id.tv_user_about);
        moreServicesText = (TextView) getViewById(R.id.tv_more_services);

        // There are three cases. With no service but an id, the detail is fetched. With a service
        // passed in, it is bound directly with no request, so otherServices stays empty. With
        // neither, state 1 is set.
        if (service == null && !StringUtils.isEmpty(serviceId)) {
            loadDetail();
        } else if (service != null) {
            loadingLayout.setErrorType(4);

            bindData();

        } else {
            loadingLayout.setErrorType(1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bun = new Bundle();
        switch (v.getId()) {
            case R.id.loadingStateLayout:
                // A tap only retries while in state 1; the reload is started and the layout is
                // moved back to state 2.
                if (loadingLayout.getErrorState() == 1) {
                    loadDetail();
                    loadingLayout.setErrorType(2);
                }
                break;
            case R.id.ll_master_detail:
                umengEvent("a_18");
                // This reads the id from the service's own user, while the avatar tap below uses
                // the userId field.
                bun.putString("id", service.getUser().getId());
                openActivity(MasterIntroduce.class, bun);
                break;
            case R.id.iv_user_icon:
                bun.putInt("flag", 2);
                bun.putString("id", userId);
                openActivity(MyHomePage.class, bun);
                break;
            case R.id.btn_buy_service:
                umengEvent("a_17");
                // The same rule as in bindData: a price above zero goes to PayForService with the
                // service, username and userid, and anything else creates the order directly.
                if (Float.parseFloat(service.getPrice()) > 0) {
                    bun.putSerializable("service", service);
                    bun.putString("username", username);
                    bun.putString("userid", userId);
                    openActivity(PayForService.class, bun);
                } else {
                    createOrder(service.getId(), userId);
                }
                break;
            case R.id.view_more_service_item:
                umengEvent("a_19");
                // The tag is the row index set in bindData. The new screen gets that service's id
                // and the "more" type, so it fetches its own detail.
                int position = (int) v.getTag();
                bun.putString("id", otherServices.get(position).getId() + "");
                bun.putInt("type", TYPE_SERVICE_MORE);
                openActivity(MasterServiceDetail.class, bun);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages are counted from zero, so with 4 pictures position 0 shows "1/4" and position 3
        // shows "4/4".
        imgIndexText.setText((position + 1) + "/" + service.getPics().size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
