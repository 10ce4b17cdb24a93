/*
 * Runs when the first collect animation on the school detail screen ends. It switches the button
 * to the collected image and spins it once about its vertical axis, around its center, in 400 ms.
 * 600 ms later it posts CollectToastRunnable to finish the effect.
 */
package com.ixvera.yangyu.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.ixvera.yangyu.R;

class SchoolDetailCollectAnimListener implements Animation.AnimationListener {

    final SchoolDetail detail;

    SchoolDetailCollectAnimListener(SchoolDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        detail.collectButton.setImageResource(R.drawable.btn_collected);
        float centerX = detail.collectButton.getWidth() / 2.0f;
        float centerY = detail.collectButton.getHeight() / 2.0f;
        detail.collectButton.setPivotX(centerX);
        detail.collectButton.setPivotY(centerY);

        AnimatorSet animSet = new AnimatorSet();
        // Adding 360 to the current rotation gives one full extra turn even if the button has been
        // rotated before.
        ObjectAnimator rotationY = ObjectAnimator.ofFloat(detail.collectButton,
                "rotationY", detail.collectButton.getRotationY() + 360);
        animSet.play(rotationY);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.setDuration(400);
        animSet.start();

        // The 600 ms delay lets the 400 ms spin finish before the toast and image changes.
        new Handler().postDelayed(new CollectToastRunnable(this), 600);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
