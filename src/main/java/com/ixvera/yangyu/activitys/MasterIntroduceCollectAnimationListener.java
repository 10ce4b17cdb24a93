/*
 * Finishes the collect effect on MasterIntroduce. When the view animation it listens to ends, the
 * collect button switches to its collected image and spins a full turn about its vertical axis.
 * 600 ms later, MasterIntroduceCollectedRunnable shows a toast and hides the heart images.
 */
package com.ixvera.yangyu.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.ixvera.yangyu.R;

class MasterIntroduceCollectAnimationListener implements Animation.AnimationListener {
    final MasterIntroduce introduce;

    MasterIntroduceCollectAnimationListener(MasterIntroduce introduce) {
        this.introduce = introduce;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        introduce.collectButton.setImageResource(R.drawable.btn_collected);
        // The pivot sits at the centre so the Y rotation spins in place; for example, a 48x48
        // button pivots at (24, 24).
        float centerX = introduce.collectButton.getWidth() / 2.0f;
        float centerY = introduce.collectButton.getHeight() / 2.0f;
        introduce.collectButton.setPivotX(centerX);
        introduce.collectButton.setPivotY(centerY);
        AnimatorSet animatorSet = new AnimatorSet();
        // The target is the current rotation plus 360, so repeated runs keep turning one full turn
        // further.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(introduce.collectButton, "rotationY",
                introduce.collectButton.getRotationY() + 360.0f);
        animatorSet.play(animator2);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(400);
        animatorSet.start();
        // The 600 ms delay lets the 400 ms spin finish before the toast appears.
        new Handler().postDelayed(new MasterIntroduceCollectedRunnable(this), 600);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
