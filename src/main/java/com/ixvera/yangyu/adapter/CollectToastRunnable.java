/*
 * Runs after the collect animation: it shows a short "collected" toast on the adapter's activity
 * and hides the two collect images it was given, and SchoolAnimationListener posts it with a
 * delay.
 */
package com.ixvera.yangyu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class CollectToastRunnable implements Runnable {
    final SchoolAnimationListener parent;
    private final ImageView image;
    private final ImageView otherImage;

    CollectToastRunnable(SchoolAnimationListener listener, ImageView img_school_collected, ImageView img_school_collect){
        parent = listener;
        image = img_school_collected;
        otherImage = img_school_collect;
    }
    @Override
    public void run() {
        Toast.makeText(parent.adapter.activity, "已收藏", Toast.LENGTH_SHORT).show();
        image.setVisibility(View.GONE);
        otherImage.setVisibility(View.GONE);
    }
}
