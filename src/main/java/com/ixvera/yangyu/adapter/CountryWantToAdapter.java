/*
 * Lists users linked to a country or school, with a header row at position 0 and one row per user
 * after it. The header's two buttons report a "want to go" (1) or "already there" (2) choice to
 * the hosting CountryOrSchoolWantTo activity. The second argument is the current user's index in
 * the list, found by matching ids with the logged-in user from AppContext. Tapping a user's head
 * opens that user's MyHomePage. type 2 switches the labels and flag icons to school mode.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.CountryOrSchoolWantTo;
import com.ixvera.yangyu.activitys.MyHomePage;
import com.ixvera.yangyu.app.AppContext;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.views.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

// 国家或学校的我想去适配器
public class CountryWantToAdapter extends MyBaseAdapter implements
		OnClickListener {

	private Activity activity;
	private List<UserInfo> users;
	private String countryName;
	private String schoolName;
	/**
	 * Any value other than 2 is treated as country mode.
	 */
	private int type;// 2：学校
	private AppContext appContext;

	public CountryWantToAdapter(Activity activity, List<UserInfo> users,
			int type, String schoolName, String countryName) {
		this.activity = activity;
		this.users = users;
		this.type = type;
		this.schoolName = schoolName;
		this.countryName = countryName;
		appContext = (AppContext) activity.getApplication();
	}

	@Override
	public int getCount() {
		// The header takes one row, so a null list shows only the header, and 5 users give 6 rows.
		return users == null ? 1 : users.size() + 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The header ignores convertView and inflates a fresh layout each time, so it never reuses
		// a user row.
		if (position == 0) {
			convertView = View.inflate(activity,
					R.layout.view_head_country_wantto, null);
			View btn_wantto = ViewHolder.get(convertView, R.id.btn_wantto);
			View btn_overther = ViewHolder.get(convertView, R.id.btn_overthere);
			TextView txt_wantto = (TextView) ViewHolder.get(convertView, R.id.txt_wantto);
			TextView txt_overthere = (TextView) ViewHolder.get(convertView, R.id.txt_overthere);
			TextView txt_name1 = (TextView) ViewHolder.get(convertView, R.id.txt_name1);
			TextView txt_name2 = (TextView) ViewHolder.get(convertView, R.id.txt_name2);
			ImageView img_country = (ImageView) ViewHolder.get(convertView, R.id.img_country);
			// School mode shows both the country and school names plus the school image, while
			// country mode hides the first name line and shows only the country.
			if (type == 2) {
				txt_wantto.setText(activity.getResources().getString(
						R.string.i_wantto));
				txt_overthere.setText("我是校友");
				txt_name1.setText(countryName);
				txt_name2.setText(schoolName);
				img_country.setImageResource(R.drawable.bg_head_school);
			} else {
				txt_wantto.setText("我想去");
				txt_overthere.setText("我已在");
				txt_name1.setVisibility(View.GONE);
				txt_name2.setText(countryName);
			}
			btn_wantto.setOnClickListener(this);
			btn_overther.setOnClickListener(this);

		} else {
			if (convertView == null) {
				convertView = View.inflate(activity,
						R.layout.adapter_wantto_item, null);
			}
			CircleImageView img_head = (CircleImageView) ViewHolder.get(convertView, R.id.img_head_icon);
			// A recycled view may be the header layout, which has no img_head_icon, so a proper
			// row layout is inflated in its place.
			if (img_head == null) {
				convertView = View.inflate(activity,
						R.layout.adapter_wantto_item, null);
				img_head = (CircleImageView) ViewHolder.get(convertView, R.id.img_head_icon);
			}
			// The tag is the row position, and onClick subtracts one; for example, row 1 maps to
			// users.get(0).
			img_head.setTag(R.id.glide_tag_id, position);
			img_head.setOnClickListener(this);
			ImageView img_stauts = (ImageView) ViewHolder.get(convertView, R.id.img_flag_state);
			ImageView img_gender = (ImageView) ViewHolder.get(convertView, R.id.img_gender);
			TextView txt_name = (TextView) ViewHolder.get(convertView, R.id.txt_name);
			TextView txt_school_in = (TextView) ViewHolder.get(convertView, R.id.txt_school_in);
			UserInfo user = users.get(position - 1);
			// Any gender other than "m", including null, shows the female icon.
			if (TextUtils.equals(user.getGender(), "m")) {
				img_gender.setImageResource(R.drawable.ic_man_center);
			} else {
				img_gender.setImageResource(R.drawable.ic_woman_center);
			}
			GlideUtil.load_head(activity, user.getIcon(), img_head);
			// itype 1 marks a "want to go" user. Any other value gets the schoolmate flag in
			// school mode and the "already there" flag otherwise.
			if (user.getItype() == 1) {
				img_stauts.setImageResource(R.drawable.icon_wantto_flag);
			} else {
				if (type == 2) {
					img_stauts
							.setImageResource(R.drawable.icon_schoolmate_flag);
				} else {
					img_stauts.setImageResource(R.drawable.icon_overthere_flag);
				}
			}

			txt_name.setText(user.getAlias());
			txt_school_in.setText(user.getCity() != null ? user.getCity() : "");
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_head_icon:// 头像
			int tag = (Integer) v.getTag(R.id.glide_tag_id);
			Intent intent = new Intent(activity, MyHomePage.class);
			intent.putExtra("flag", 2);
			intent.putExtra("user", users.get(tag - 1));
			activity.startActivity(intent);
			break;
		case R.id.btn_wantto:// 我想去
			// The cast requires the host activity to be CountryOrSchoolWantTo. The toast is shown
			// before the call, whatever the call does.
			MobclickAgent.onEvent(activity, "xiangQuClicked");// 日志统计
			showToast(activity, "已记录");
			((CountryOrSchoolWantTo) activity)
					.iWanttoOrOverther(1, findSelfPosition());
			break;
		case R.id.btn_overthere:// 我已在
			MobclickAgent.onEvent(activity, "yiZaiClicked");// 日志统计
			showToast(activity, "已记录");
			((CountryOrSchoolWantTo) activity)
					.iWanttoOrOverther(2, findSelfPosition());
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the index in users, not the row position, of the entry whose id equals the logged-in
	 * user's id; for example, a match at users[2] returns 2, which is row 3. It returns -1 when
	 * users is null or holds no match.
	 */
	private int findSelfPosition() {
		if (users != null) {
			for (int i = 0; i < users.size(); i++) {
				if (TextUtils.equals(users.get(i).getId(), appContext
						.getUserInfo().getId())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * The list reference is kept as given and read on the next redraw.
	 */
	public void setData(List<UserInfo> users) {
		this.users = users;
		notifyDataSetChanged();
	}
}
