/*
 * Feeds a ViewPager of advert banners that can be swiped without end. Each page is a fresh
 * ImageView that loads the banner's image URL, carries the banner's click URL as a tag under
 * glide_tag_id, and gets a click listener built on this adapter.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.Advs;
import com.ixvera.yangyu.util.GlideUtil;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    Context context;
    private List<Advs> banners;

    public BannerAdapter(Context context, List<Advs> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count is effectively unbounded. instantiateItem wraps the position with a
        // modulo, so with 3 banners page 7 shows banner 7 % 3 = 1. The banner list must therefore
        // be non-empty.
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView v = new ImageView(context);
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Advs banner = banners.get(position % banners.size());
        v.setTag(R.id.glide_tag_id, banner.getUrlClick());
        GlideUtil.load(context, banner.getUrl(), v);
        v.setOnClickListener(new BannerClickListener(this));
        container.addView(v);
        return v;
    }

}
