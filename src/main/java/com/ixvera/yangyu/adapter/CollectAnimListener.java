/*
 * Runs the second stage of the favourite animation: when the first view animation ends, it swaps
 * the icon to the collected drawable and spins it one full turn about its vertical axis. 600 ms
 * later it hands the two overlay views to CollectToastRunnable2, which shows the toast and hides
 * them.
 */
package com.ixvera.yangyu.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixvera.yangyu.R;

class CollectAnimListener implements Animation.AnimationListener {
    final MasterServiceAdapter adapter;
    private final ImageView collectIcon;
    private final ImageView firstOverlay;
    private final ImageView secondOverlay;

    CollectAnimListener(MasterServiceAdapter masterServiceAdapter, ImageView imageView, ImageView imageView2, ImageView imageView3) {
        this.adapter = masterServiceAdapter;
        this.collectIcon = imageView;
        this.firstOverlay = imageView2;
        this.secondOverlay = imageView3;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.collectIcon.setImageResource(R.drawable.btn_collected);
        // The pivot goes at the view's centre so the spin turns in place; a 100x60 icon pivots at
        // (50, 30).
        float centerX = ((float) this.collectIcon.getWidth()) / 2.0f;
        float centerY = ((float) this.collectIcon.getHeight()) / 2.0f;
        this.collectIcon.setPivotX(centerX);
        this.collectIcon.setPivotY(centerY);
        AnimatorSet animSet = new AnimatorSet();
        // The spin targets the current angle plus 360, so it ends facing the same way and each
        // repeat adds one more full turn.
        animSet.play(ObjectAnimator.ofFloat(this.collectIcon, "rotationY", this.collectIcon.getRotationY() + 360.0f));
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.setDuration(400L);
        animSet.start();
        // The 600 ms delay counts from the start of the 400 ms spin, so the toast appears about
        // 200 ms after the spin ends.
        new Handler().postDelayed(new CollectToastRunnable2(this, this.firstOverlay, this.secondOverlay), 600L);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
