/*
 * Builds the guide's seven slides from three parallel arrays indexed by page position; the count
 * comes from stepNames, so titleNames and contentResIds need at least as many entries. Each page
 * gets its step label, title and text; pages 0 and 3 show a service button, and the last page
 * shows the closing text and hides the next arrow. Pages are added to the container in
 * instantiateItem and removed in destroyItem, the page view itself serving as the key object.
 * Clicks are routed by view id to methods of the hosting NewbieGuide, so the context must be that
 * activity.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.NewbieGuide;
import com.ixvera.yangyu.views.viewpager.PagerAdapter;

/**
 * 新手教程幻灯片的适配器
 */
public class NewbiePagerAdapter extends PagerAdapter implements View.OnClickListener {
	private Context context;
	
	/** 步骤名称 */
	private String[] stepNames ={"第一步", "第二步", "第三步", "第四步", "第五步", "第六步", "第七步"};
	private String[] titleNames = {"选择目标院校", "材料准备", "确认目标学校", "文书准备", "申请学校", "与学校沟通", "签证办理"};
	/**
	 * Entry i of each array belongs to page i.
	 */
	private int[] contentResIds = {R.string.txt_newbie_1, R.string.txt_newbie_2, R.string.txt_newbie_3,
			R.string.txt_newbie_4, R.string.txt_newbie_5, R.string.txt_newbie_6, R.string.txt_newbie_7};
	
	public NewbiePagerAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return stepNames.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View rootView = View.inflate(context, R.layout.adapter_newbie_item, null);
		ImageView imgBg = ViewHolder.get(rootView, R.id.img_bg);
		TextView txtIndex = ViewHolder.get(rootView, R.id.txt_index);
		TextView txtTitle = ViewHolder.get(rootView, R.id.txt_title);
		TextView txtContent = ViewHolder.get(rootView, R.id.txt_content);
		Button btnSchooService = ViewHolder.get(rootView, R.id.btn_schoolservice);
		TextView txtEnd = ViewHolder.get(rootView, R.id.txt_end);
		View lytNext = ViewHolder.get(rootView, R.id.lyt_next_pager);
		// The closing text starts hidden and is shown only on the last page below.
		txtEnd.setVisibility(View.GONE);
		ImageView imgNext = ViewHolder.get(rootView, R.id.img_next_pager);
		
		txtIndex.setText(stepNames[position]);	
		txtTitle.setText(titleNames[position]);
		txtContent.setText(context.getResources().getString(contentResIds[position]));
		
		// The page position travels on the button and the next-page area so the shared onClick
		// knows which page was tapped.
		btnSchooService.setTag(R.id.glide_tag_id, position);
		if(position==0){
			btnSchooService.setVisibility(View.VISIBLE);
			btnSchooService.setText("择校服务");
		}
		else if(position==3){
			btnSchooService.setVisibility(View.VISIBLE);
			btnSchooService.setText("文书服务");			
		}
		else {
			btnSchooService.setVisibility(View.GONE);
		}
		
		// With seven steps the last page is position 6, where the arrow is hidden since there is
		// no next page.
		if(position==stepNames.length-1){
			txtEnd.setVisibility(View.VISIBLE);
			imgNext.setVisibility(View.GONE);
		}
		
		btnSchooService.setTag(R.id.glide_tag_id, position);
		lytNext.setTag(R.id.glide_tag_id, position);		
		btnSchooService.setOnClickListener(this);
		lytNext.setOnClickListener(this);
		// The arrow animation is started on each created page, and PagerAnimListener gets this
		// adapter and the arrow.
		Animation animBottom = AnimationUtils.loadAnimation(context, R.anim.anim_trans_down);
		imgNext.startAnimation(animBottom);
		animBottom.setAnimationListener(new PagerAnimListener(this, imgNext));
		
		container.addView(rootView);
		return rootView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Works because instantiateItem returns the page view itself as the key object.
		return arg0==arg1;
	}

	@Override
	public void onClick(View v) {
		// Both views that use this listener carry an Integer position tag set in instantiateItem.
		int position = (Integer) v.getTag(R.id.glide_tag_id);
		switch (v.getId()) {
		case R.id.btn_schoolservice:
			// Only pages 0 and 3 have a visible button, so other positions do nothing.
			if(position==0){
				((NewbieGuide)context).gotoSelectSchool();
			}
			else if(position==3){
				((NewbieGuide)context).gotoDocService();
			}
			break;
		case R.id.lyt_next_pager:
			((NewbieGuide)context).nextPager(position);
			break;
		}
	}
}
