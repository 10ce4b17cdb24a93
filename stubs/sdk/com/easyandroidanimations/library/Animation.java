// Stand-in for easyandroidanimations (com.easyandroidanimations.library.Animation): base of the fades, run with the platform's ViewPropertyAnimator.
package com.easyandroidanimations.library;

import android.view.View;

public abstract class Animation {
    final View view;
    long duration = 500;
    private AnimationListener mListener;

    Animation(View view) {
        this.view = view;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setListener(AnimationListener listener) {
        mListener = listener;
    }

    public abstract void animate();

    void end() {
        if (mListener != null) mListener.onAnimationEnd(this);
    }
}
