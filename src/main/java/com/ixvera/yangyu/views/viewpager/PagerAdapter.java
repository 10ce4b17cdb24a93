package com.ixvera.yangyu.views.viewpager;

/**
 * Adapter of views.viewpager.ViewPager (same contract as the support PagerAdapter).
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
