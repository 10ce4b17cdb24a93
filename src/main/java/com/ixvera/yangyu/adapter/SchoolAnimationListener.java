/*
 * Runs the second stage of the school collect effect: when the first view animation ends, it swaps
 * the image to the collected drawable, spins it one full turn about its vertical axis, then
 * schedules CollectToastRunnable. The start and repeat callbacks do nothing.
 */
package com.ixvera.yangyu.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ixvera.yangyu.R;

class SchoolAnimationListener implements Animation.AnimationListener {
    final ChooseSchoolAdapter adapter;
    private final ImageView animatedImage;
    private final ImageView hiddenImageOne;
    private final ImageView hiddenImageTwo;

    SchoolAnimationListener(ChooseSchoolAdapter chooseSchoolAdapter, ImageView img_school_collected, ImageView img_school_collect, ImageView img_school_collect_shadow){
        adapter = chooseSchoolAdapter;
        animatedImage = img_school_collected;
        hiddenImageOne = img_school_collect;
        hiddenImageTwo = img_school_collect_shadow;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        animatedImage.setImageResource(R.drawable.btn_collected);
        // The pivot sits at the view's center so the spin stays in place; a 60x40 view, for
        // example, pivots at (30, 20).
        float centerX = animatedImage.getWidth() / 2.0f;
        float centerY = animatedImage.getHeight() / 2.0f;
        animatedImage.setPivotX(centerX);
        animatedImage.setPivotY(centerY);
        AnimatorSet animatorSet = new AnimatorSet();
        // Adding 360 to the current rotationY ends at an equivalent angle, so the image faces the
        // same way after the spin.
        animatorSet.play(ObjectAnimator.ofFloat(animatedImage, "rotationY", animatedImage.getRotationY() + 360.0f));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(400);
        animatorSet.start();
        // The 600 ms delay is longer than the 400 ms spin, so the toast and hiding follow its end;
        // the Handler posts to the calling thread's looper.
        new Handler().postDelayed(new CollectToastRunnable(this, hiddenImageOne, hiddenImageTwo), 600);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
