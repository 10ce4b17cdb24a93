/*
 * Reveals MasterServiceDetail's buy button and slides it up with the overshoot footer animation,
 * the same effect MasterIntroduceFooterRunnable gives the chat-and-buy footer.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixvera.yangyu.R;

class MasterServiceDetailFooterRunnable implements Runnable {
    final MasterServiceDetail detail;

    MasterServiceDetailFooterRunnable(MasterServiceDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        // The button becomes visible before its animation starts, so it is drawn while it moves.
        detail.buyButton.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(detail,
                R.anim.overshoot_slide_footer_up);
        detail.buyButton.startAnimation(animation);
    }
}
