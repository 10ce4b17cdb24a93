// Stand-in for easyandroidanimations (com.easyandroidanimations.library.FadeOutAnimation): fades alpha 1 to 0, then hides the view.
package com.easyandroidanimations.library;

import android.view.View;

public class FadeOutAnimation extends Animation {
    public FadeOutAnimation(View view) {
        super(view);
    }

    @Override
    public void animate() {
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            view.setVisibility(View.INVISIBLE);
            view.setAlpha(1f);
            end();
        });
    }
}
