/*
 * Toggles a school's favourite state from the list. A faved school is uncollected at once: it
 * fires an analytics event, shows a toast, sends the server call, clears the flag and redraws the
 * list. Faving needs a logged-in user, and without one the login screen opens. With one, both
 * collect images are shown, the shine animation starts, and the flag and the server collect
 * request follow.
 */
package com.ixvera.yangyu.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixvera.yangyu.activitys.UnLogin;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppContext;
import com.ixvera.yangyu.bean.SchoolInfo;
import com.ixvera.yangyu.util.HttpRequestUtil;

class SchoolCollectClickListener implements View.OnClickListener {

    final ChooseSchoolAdapter adapter;
    private final SchoolInfo info;
    private final ImageView firstImage;
    private final ImageView secondImage;
    private final Animation animation;

    SchoolCollectClickListener(ChooseSchoolAdapter chooseSchoolAdapter, SchoolInfo infoObj, ImageView img_school_collected,
                               ImageView img_school_collect, Animation shineAnimation){
        adapter = chooseSchoolAdapter;
        info = infoObj;
        firstImage = img_school_collected;
        secondImage = img_school_collect;
        animation = shineAnimation;
    }
    @Override
    public void onClick(View view) {

        if (info.isFaved()) {
            //友盟统计
            adapter.umengEvent(adapter.activity, "a_26");
            // 取消收藏
            adapter.showToast(adapter.activity, "已取消收藏");
            HttpRequestUtil.unCollect(adapter.activity, info.getId());
            info.setFaved(false);
            // Only the uncollect path redraws the list here; the collect path changes views
            // directly.
            adapter.notifyDataSetChanged();
        } else {
            //友盟统计
            adapter.umengEvent(adapter.activity, "a_25");
            // 开始收藏
            if (!((AppContext) adapter.activity.getApplication()).isLogin()) {
                {
                    // AppConfig.isFirstLogin is set and UnLogin opens with isHomeIn true; the
                    // school stays unfaved.
                    AppConfig.isFirstLogin = true;
                    Intent intent = new Intent(adapter.activity, UnLogin.class);
                    intent.putExtra("isHomeIn", true);
                    adapter.activity.startActivity(intent);
                }

            } else {
                firstImage.setVisibility(View.VISIBLE);
                // setAlpha(int) takes values from 0 to 255, so 188 makes the image about 74%
                // opaque.
                firstImage.setAlpha(188);
                secondImage.setVisibility(View.VISIBLE);
                secondImage.startAnimation(animation);
                // The flag is set before the request is sent, and nothing here reverts it.
                info.setFaved(true);
                HttpRequestUtil.collect(adapter.activity, info.getId());
            }
        }

    }
}
