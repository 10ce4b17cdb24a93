/*
 * Scheduled by CollectAnimListener, it shows a short toast through the adapter's context and then
 * removes both overlay images from the layout.
 */
package com.ixvera.yangyu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class CollectToastRunnable2 implements Runnable {
    final CollectAnimListener parent;
    private final ImageView firstOverlay;
    private final ImageView secondOverlay;

    CollectToastRunnable2(CollectAnimListener collectAnimListener, ImageView imageView, ImageView imageView2) {
        this.parent = collectAnimListener;
        this.firstOverlay = imageView;
        this.secondOverlay = imageView2;
    }

    @Override
    public void run() {
        // The duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.parent.adapter.mContext, "已收藏", 0).show();
        this.firstOverlay.setVisibility(View.GONE);
        this.secondOverlay.setVisibility(View.GONE);
    }
}
