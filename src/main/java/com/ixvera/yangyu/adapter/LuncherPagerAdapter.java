/*
 * Builds the pages of a launch pager from fixed text arrays, choosing the text set by pageType.
 * Each page is inflated fresh in instantiateItem, added to the container, and returned as its own
 * page key. That makes isViewFromObject a simple identity check and lets destroyItem just remove
 * the view.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.yangyu.R;

/**
 * 基本的pager adapter
 * 
 */
public class LuncherPagerAdapter extends PagerAdapter {

	private String[] titles = { "在洋遇", "找到最理想的学校", "最精确的申请信息",
			"最专业的资讯平台" };
	private String[] contents = {
			"我们致力于为中国乃至全世界每一个留学生提供最全的留学资讯和找到最理想的学校。\n",
			"我们汇集了各个国家、城市的详细学校信息，供您轻松找到最适合自己的学校。\n",
			"我们时刻为您更新每个学校的专业信息、入学信息、申请信息、截止日期、费用等等。。。\n",
			"您的任何留学疑问，我们都将为你轻松的找到答案，顺利的将你送入海外学校是我们的责任与使命。\n" };

	private String[] altTitles = { "帮助学子去往世界各地的知名学府",
			"为你生活的下一个梦想赚取旅费", "最精确的申请信息" };

	private String[] altContents = { "成为顾问，把学生带领进想去的梦想课堂。\n",
			"用你的专业知识和经历帮助学生，同时能够赚取生活费，你的经历值得被分享。\n",
			"加入洋遇社区，帮助别人才能成就自己。\n" };

	private Context context;

	/**
	 * 1 显示 titles/contents（4 页），其他值显示 3 页；2 显示 altTitles/altContents
	 */
	int pageType;

	public LuncherPagerAdapter(Context context, int pageType) {
		this.context = context;
		this.pageType = pageType;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// pageType 1 gives four pages, matching the four titles. Any other value gives three
		// pages, which matches the three entries in each alternative array.
		return pageType == 1 ? 4 : 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View item = View.inflate(context, R.layout.adapter_luncher_item, null);
		TextView tv_title = (TextView) item.findViewById(R.id.txt_title);
		TextView tv_content = (TextView) item.findViewById(R.id.txt_content);
		// For a pageType other than 1 or 2, the page is still inflated and added, keeping the
		// layout's own text.
		switch (pageType) {
		case 1:
			tv_title.setText(titles[position]);
			tv_content.setText(contents[position]);
			break;
		case 2:
			tv_title.setText(altTitles[position]);
			tv_content.setText(altContents[position]);
			break;
		}
		container.addView(item);
		return item;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
