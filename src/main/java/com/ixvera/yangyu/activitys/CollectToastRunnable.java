/*
 * Finishes the collect effect on the school detail screen when run: it shows a collected toast,
 * hides both heart images and switches the collect button to its collected drawable.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;

import com.ixvera.yangyu.R;

class CollectToastRunnable implements Runnable {

    final SchoolDetailCollectAnimListener animListener;

    CollectToastRunnable(SchoolDetailCollectAnimListener detailListener) {
        this.animListener = detailListener;
    }

    @Override
    public void run() {
        animListener.detail.showToast("已收藏");
        animListener.detail.heartImage.setVisibility(View.GONE);
        animListener.detail.heartImage2.setVisibility(View.GONE);
        animListener.detail.collectButton
                .setImageResource(R.drawable.btn_collected);
    }
}
