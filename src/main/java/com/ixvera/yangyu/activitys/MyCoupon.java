/*
 * Coupon sharing screen. It shows the state of the user's coupons and offers a share to WeChat
 * Moments through ShareSDK. onResume calls showCoupons each time, so the text reflects whatever
 * coupons userInfo holds when the screen returns. Sharing requires a login, and otherwise opens
 * UnLogin. loadCoupons requests type "1" coupons, and MyCouponActivateCallBack handles the reply.
 * The pay button finishes the screen when it was opened with "isPayIn", and otherwise opens
 * ServiceSelect.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.Discount;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 分享优惠券页面
 *
 */
public class MyCoupon extends BaseActivity implements
        View.OnClickListener {

    private Button shareButton;
    /**
     * 显示学堂代金券的状态
     */
    private TextView schoolStateText;
    /**
     * 显示博士代金券的状态
     */
    private TextView docStateText;
    /**
     * 用于显示优惠券的状态文字描述
     */
    private TextView stateText;
    /**
     * 前往购买服务，或从支付进入时返回
     */
    private Button payButton;
    /**
     * 标识是否是从支付进入
     */
    private boolean isPayIn = false;
    private static final int REQUEST_SHARE = 997;
    private static final int REQUEST_PAY = 996;


    private void shareToMoments() {
        // This builds the Moments share with a title, text, an image path from AppConfig and a
        // link, then starts the share. MyCouponShareListener is attached to the platform to
        // receive the outcome.
        Platform plat = ShareSDK.getPlatform(MyCoupon.this, WechatMoments.NAME);
        //设置分享内容
        Platform.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(4);
        sp.setTitle("留学派，让留学变得靠谱一些");
        sp.setText("覆盖，全球热门国家；网罗，各国专业顾问；掌握，最新留学攻略。");
        sp.setImagePath(AppConfig.IMAGE_SHARESINAPATH);
        sp.setUrl("http://www.share-app.example");
        plat.share(sp);
        plat.setPlatformActionListener(new MyCouponShareListener(this));
    }

    Handler handler = new MyCouponHandler(this);

    /**
     * 请求优惠券
     */
    final void loadCoupons() {
        HttpUtils httpUtils = new HttpUtils();
        // sHttpCache is a static cache shared by every HttpUtils instance. Clearing it makes this
        // request go to the server instead of returning a cached coupon response.
        HttpUtils.sHttpCache.clear();
        RequestParams params = new YyRequestParams();
        params.addQueryStringParameter("type", "1");
        httpUtils.send(HttpRequest.HttpMethod.GET, AppConfig.URL_COUPON, params,
                new MyCouponActivateCallBack(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        initView();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The "isPayIn" extra decides whether the pay button returns to the caller or starts a new
        // purchase flow.
        isPayIn = intent.getBooleanExtra("isPayIn", false);
        TextView title = (TextView) getViewById(R.id.btn_back);
        Button complete = (Button) getViewById(R.id.btn_complete);
        title.setText("分享优惠");
        complete.setVisibility(View.GONE);
        shareButton = (Button) getViewById(R.id.btn_share_coupon);
        schoolStateText = (TextView) getViewById(R.id.txt_coupon_state_school);
        docStateText = (TextView) getViewById(R.id.txt_coupon_state_doc);
        stateText = (TextView) getViewById(R.id.txt_coupon_state);
        payButton = (Button) getViewById(R.id.btn_goto_pay);
        payButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goto_pay:
                if (isPayIn) {
                    finish();
                } else {
                    openActivity(ServiceSelect.class);
                }
                break;
            case R.id.btn_share_coupon:

                if (!appContext.isLogin()) {
                    showToast(getString(R.string.toast_unlogin));
                    // The global first-login flag is set before UnLogin opens with "isHomeIn"
                    // true. Sharing does not continue on its own after login.
                    AppConfig.isFirstLogin = true;
                    Intent intent = new Intent(MyCoupon.this, UnLogin.class);
                    intent.putExtra("isHomeIn", true);
                    startActivity(intent);
                } else {
                    shareToMoments();
                }
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        showCoupons();
    }

    /**
     * There are three cases. When logged out, or logged in with no coupon list, the doc text is
     * filled from the amount of entry 1 of getDiscounts(). When the list exists, it is read at
     * indexes 0 and 1, so it needs at least two entries.
     */
    final void showCoupons() {
        //根据本地代金券的标识，设置状态
        if (!appContext.isLogin()) {
            //根据登录与否，设置标志
            docStateText.setText(getString(R.string.txt_coupon_doc, getDiscounts().get(1).getMoney()));
        } else {
            List<Discount> discounts = userInfo.getDiscounts();
            if (discounts == null) {
                //已登录，但未获取到优惠券列表
                docStateText.setText(getString(R.string.txt_coupon_doc, getDiscounts().get(1).getMoney()));
            } else {
                payButton.setText("前往免费体验");
                // Both valid shows the activated text, and both invalid shows the used text and
                // changes the button label. With exactly one valid, the state text is made
                // visible, but its text is not changed here.
                if (discounts.get(0).isValid() && discounts.get(1).isValid()) {
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText("已激活，快去购买老师的免费服务吧");
                } else {
                    stateText.setVisibility(View.VISIBLE);
                    if (!discounts.get(0).isValid() && !discounts.get(1).isValid()) {
                        //都已使用
                        payButton.setText("继续购买服务");
                        stateText.setVisibility(View.VISIBLE);
                        stateText.setText("已使用，别忘了给老师好评噢");
                    }
                }
                for (int i = 0; i < discounts.size(); i++) {
                }
            }
        }
    }

}
