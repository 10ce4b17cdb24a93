// Stand-in for easyandroidanimations (com.easyandroidanimations.library.AnimationListener): told when an animation ends.
package com.easyandroidanimations.library;

public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
