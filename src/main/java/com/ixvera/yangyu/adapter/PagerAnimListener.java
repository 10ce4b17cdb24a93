/*
 * Makes a one-shot view animation loop on a newbie pager image by restarting it on the same
 * ImageView each time it ends.
 */
package com.ixvera.yangyu.adapter;

import android.view.animation.Animation;
import android.widget.ImageView;

class PagerAnimListener implements Animation.AnimationListener {
    final NewbiePagerAdapter adapter;
    private final ImageView view;

    PagerAnimListener(NewbiePagerAdapter newbiePagerAdapter, ImageView imageView) {
        this.adapter = newbiePagerAdapter;
        this.view = imageView;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Restart the same animation to loop it
        this.view.startAnimation(animation);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
