/*
 * Builds the cards of a hot-country list. Each card shows the country's first picture, its English
 * and Chinese names, up to four round avatars of users linked to it, and counts of users who want
 * to go or are already there. setData swaps in the list and redraws. getView stores each row's
 * position on its avatar strip, and onClick reads that position back to open CountryOrSchoolWantTo
 * for the tapped country.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.CountryOrSchoolWantTo;
import com.ixvera.yangyu.app.AppContext;
import com.ixvera.yangyu.bean.CountryInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.DimenUtils;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.views.CircleImageView;

import java.util.List;

/**
 * 热门国家
 * 
 */
public class HotCountryAdapter extends MyBaseAdapter implements View.OnClickListener {
	private Activity activity;
	/**
	 * Stays null until setData is called, and getCount reports 0 while it is null, so getView is
	 * not asked for any row before then.
	 */
	private List<CountryInfo> countries;

	public HotCountryAdapter(Activity activity) {
		this.activity = activity;
		// Runs before any row is built, because getView sizes every card from mScreenWidth.
		getScreenWH(activity);
	}

	@Override
	public int getCount() {
		return countries != null ? countries.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(activity, R.layout.adapter_hotcountry_item,
					null);
		}
		// The card's height follows the screen width, so its proportions are the same on every
		// device: a 1080 px wide screen gives 1080 / 1.125 = 960 px.
		View edRelatLy = ViewHolder.get(view, R.id.lyt_university);
		edRelatLy.setLayoutParams(new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (mScreenWidth / 1.125f)));
		ImageView img_country = ViewHolder.get(view, R.id.img_country);
		TextView tv_countryName_en = ViewHolder.get(view,
				R.id.tv_countryName_en);
		TextView tv_countryName_zh = ViewHolder.get(view,
				R.id.tv_countryName_zh);
		LinearLayout img_head = ViewHolder.get(view, R.id.lyt_head_icon);
		// The row position is kept on the avatar strip so onClick can tell which country was
		// tapped, even after this view is recycled for another row.
		img_head.setTag(R.id.glide_tag_id, position);
		img_head.setOnClickListener(this);
		// A recycled view still holds the avatars of its previous country, so the strip is emptied
		// before new ones are added.
		img_head.removeAllViews();
		TextView txt_people_amount = ViewHolder.get(view,
				R.id.txt_people_amount);
		CountryInfo humanCountry = countries.get(position);
		if (humanCountry.getNowUsers() != null) {
			img_head.setVisibility(View.VISIBLE);
			txt_people_amount.setVisibility(View.VISIBLE);
			int length = humanCountry.getNowUsers().size();
			// At most four avatars are shown: 7 users gives 4, and 2 users gives 2.
			int numPhtot = length > 4 ? 4 : length;
			UserInfo userInfo = ((AppContext) activity.getApplication())
					.getUserInfo();

			// 添加头像
			for (int i = 0; i < numPhtot; i++) {
				CircleImageView img = new CircleImageView(activity);
				// When the entry is the signed-in user, the icon comes from the app's own user
				// record rather than from the list entry. TextUtils.equals also counts two nulls
				// as equal.
				if (TextUtils.equals(humanCountry.getNowUsers().get(i).getId(),
						userInfo.getId())) {
					GlideUtil.load_head(activity, userInfo.getIcon(), img);
				} else {
					String url = humanCountry.getNowUsers().get(i).getIcon();
					GlideUtil.load_head(activity, url, img);
				}
				// Each avatar is 40 dp square, with a 5 dp gap on its right.
				LinearLayout.LayoutParams imagPar = new LinearLayout.LayoutParams(
						DimenUtils.dip2px(activity, 40),
						DimenUtils.dip2px(activity, 40));
				imagPar.rightMargin = DimenUtils.dip2px(activity, 5);
				img.setLayoutParams(imagPar);
				img_head.addView(img);
			}
			txt_people_amount.setText(humanCountry.getCountWants() + "人想去  "
					+ humanCountry.getCountAlready() + "人已在");
		} else {
			img_head.setVisibility(View.GONE);
			txt_people_amount.setVisibility(View.GONE);
		}
		// Only the first picture is used as the card image.
		if (humanCountry.getPics() != null && humanCountry.getPics().size() > 0) {
			GlideUtil.load(activity, humanCountry.getPics().get(0), img_country);
		}
		tv_countryName_en.setText(humanCountry.getNameEn());
		tv_countryName_zh.setText(humanCountry.getNameCn());
		return view;
	}

	@Override
	public void onClick(View v) {
		// Reads back the position stored in getView. It passes the country's id, both names and
		// that position, with flag 1, to CountryOrSchoolWantTo.
		int position = (Integer) v.getTag(R.id.glide_tag_id);
		Bundle bundle = new Bundle();
		bundle.putInt("flag", 1);
		bundle.putString("id", countries.get(position).getId());
		bundle.putInt("position_country", position);
		bundle.putString("countryNameEn", countries.get(position).getNameEn());
		bundle.putString("countryNameCn", countries.get(position).getNameCn());
		Intent intent = new Intent(activity, CountryOrSchoolWantTo.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Keeps the given list reference as is and does not copy it, then asks the list to redraw.
	 */
	public void setData(List<CountryInfo> countries) {
		this.countries = countries;
		notifyDataSetChanged();
	}

}
