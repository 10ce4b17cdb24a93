/*
 * Runs after the collect spin, showing the collected toast and hiding both heart images on
 * MasterIntroduce, which it reaches through the listener that scheduled it.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;
import android.widget.Toast;

class MasterIntroduceCollectedRunnable implements Runnable {
    final MasterIntroduceCollectAnimationListener listener;

    MasterIntroduceCollectedRunnable(MasterIntroduceCollectAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.introduce, "已收藏", Toast.LENGTH_SHORT).show();
        listener.introduce.heartImage.setVisibility(View.GONE);
        listener.introduce.heartImage2.setVisibility(View.GONE);
    }
}
