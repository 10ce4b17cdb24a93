/*
 * Full-screen gallery that pages through a "PICS" URL list, starting at "INDEX", in a
 * HackyViewPager added at runtime to the inflated root layout. Each page stacks a thumbnail view
 * and a full-image view. GlideUtil loads the full image with a ShowBigImageLoadingListener that is
 * also given the thumbnail view. A tap on either view finishes the activity.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ViewHolder;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.views.photoview.HackyViewPager;
import com.ixvera.yangyu.views.photoview.PhotoView;
import com.ixvera.yangyu.views.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class ShowBigImageList extends BaseActivity implements PhotoViewAttacher.OnViewTapListener{
	LinearLayout rootLayout;
	private ViewPager viewPager;
	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		ArrayList<String> pics = (ArrayList<String>)this.getIntent().getSerializableExtra("PICS");
		// When the extra is absent, the pager opens at index 1, the second page.
		int index  = this.getIntent().getIntExtra("INDEX",1);
		// The pager is built in code, so onCreate must inflate and keep rootLayout before initView
		// adds the pager to it.
		viewPager = new HackyViewPager(this);
		rootLayout.addView(viewPager);
		ImagePagerAdapter adapterPager = new ImagePagerAdapter(pics);
		viewPager.setAdapter(adapterPager);
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = (LinearLayout)View.inflate(this, R.layout.activity_showbigimages,null);
		setContentView(rootLayout);
		initView();
	}

	class ImagePagerAdapter extends PagerAdapter {
		private ArrayList<String> imageUrls;
		public ImagePagerAdapter(ArrayList<String> piclist) {
			this.imageUrls = piclist;
		}

		public View createItemView(ViewGroup container, final int position) {
			View view = View.inflate(ShowBigImageList.this, R.layout.adapter_showbigpic_item, null);
			PhotoView imgThumb = ViewHolder.get(view, R.id.img_thumb);
			PhotoView imgYuandu = ViewHolder.get(view, R.id.img_yuantu);
			// Both layers get the activity as tap listener, so a tap closes the gallery whichever
			// view is on top.
			imgThumb.setOnViewTapListener(ShowBigImageList.this);
			imgYuandu.setOnViewTapListener(ShowBigImageList.this);

			String picurl = imageUrls.get(position);
			GlideUtil.loadWithCallback(ShowBigImageList.this, picurl, imgYuandu, new ShowBigImageLoadingListener(this,imgThumb));

			// Each page view is added to the container here and removed in destroyItem, which
			// matches the identity check in isViewFromObject.
			container.addView(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			return createItemView(container, position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		finish();
	}
}
