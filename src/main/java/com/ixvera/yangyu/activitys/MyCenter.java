/*
 * Personal center screen, which shows the user's avatar and two entries, one to the home page and
 * one to the wallet. initView wires both entries to this activity's onClick. onResume reloads the
 * avatar each time the screen comes back, so a changed icon shows without recreating the activity.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.GlideUtil;

/**
 * 个人中心
 *
 */
public class MyCenter extends BaseActivity implements
        View.OnClickListener {
    /**
     * 显示用户当前头像
     */
    private ImageView headImage;
    /**
     * 进入个人主页按钮
     */
    private View homepageEntry;
    /**
     * 访问我的钱包按钮
     */
    private View purseEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_center);
        initView();
    }

    @Override
    protected void onResume() {
        // The avatar is loaded here rather than in initView so that it refreshes every time the
        // screen returns to the foreground.
        super.onResume();
        //绑定数据
        GlideUtil.load_head(this, userInfo.getIcon(), headImage);
    }

    @Override
    protected void initView() {
        TextView title = (TextView) getViewById(R.id.btn_back);
        Button complete = (Button) getViewById(R.id.btn_complete);
        title.setText("个人中心");
        complete.setVisibility(View.GONE);
        headImage = (ImageView) getViewById(R.id.img_head);
        homepageEntry = getViewById(R.id.txt_enter_homepage);
        purseEntry = getViewById(R.id.lyt_my_purse);
        homepageEntry.setOnClickListener(this);
        purseEntry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_enter_homepage:
                Bundle bundle = new Bundle();
                // The flag is true only when userInfo's role equals 2. MyHomePage receives it as
                // "isTeacher".
                bundle.putBoolean("isTeacher", userInfo.getRole() == 2);
                openActivity(MyHomePage.class, bundle);
                break;
            case R.id.lyt_my_purse:
                openActivity(MyPurse.class);
                break;

            default:
                break;
        }
    }

}
