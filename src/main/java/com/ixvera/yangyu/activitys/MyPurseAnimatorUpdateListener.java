/*
 * Writes each animated value to MyPurse's total money text, so the shown total changes frame by
 * frame while the animator runs.
 */
package com.ixvera.yangyu.activitys;

import com.nineoldandroids.animation.ValueAnimator;

class MyPurseAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MyPurse purse;

    MyPurseAnimatorUpdateListener(MyPurse purse) {
        this.purse = purse;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        purse.totalMoneyText.setText(animation.getAnimatedValue().toString());
    }
}
