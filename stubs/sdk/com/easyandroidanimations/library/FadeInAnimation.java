// Stand-in for easyandroidanimations (com.easyandroidanimations.library.FadeInAnimation): shows the view, fading alpha 0 to 1.
package com.easyandroidanimations.library;

import android.view.View;

public class FadeInAnimation extends Animation {
    public FadeInAnimation(View view) {
        super(view);
    }

    @Override
    public void animate() {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).withEndAction(this::end);
    }
}
