/*
 * Shows MasterIntroduce's chat-and-buy footer and plays the overshoot slide-up animation on it.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixvera.yangyu.R;

class MasterIntroduceFooterRunnable implements Runnable {
    final MasterIntroduce introduce;

    MasterIntroduceFooterRunnable(MasterIntroduce introduce) {
        this.introduce = introduce;
    }

    @Override
    public void run() {
        // Visibility is set before the animation starts so the footer is drawn while it slides in.
        introduce.chatBuyLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(introduce, R.anim.overshoot_slide_footer_up);
        introduce.chatBuyLayout.startAnimation(animation);
    }
}
