/*
 * Feeds a gallery of teacher cards: each card shows the head image, alias, fee per class hour and
 * a fixed "good at" label, plus a detail link tagged with its row position under glide_tag_id. The
 * adapter handles that link by showing a toast with the one-based position and opening MyHomePage
 * with the teacher's id and the isTeacher and isSelect flags. setData swaps the list and redraws.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.MyHomePage;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.SystemParams;

import java.util.List;

public class TeacherSelectAdapter extends MyBaseAdapter implements View.OnClickListener {
	private Context context;
	private List<UserInfo> teachers;
	private SystemParams params;

	public TeacherSelectAdapter(Context context, List<UserInfo> teachers) {
		super();
		this.context = context;
		this.teachers = teachers;
		// The context is cast to Activity here, so the adapter must be built with an Activity.
		params = SystemParams.getInstance((Activity) context);
	}

	@Override
	public int getCount() {
		return teachers == null ? 0 : teachers.size();
	}

	/**
	 * 设置页面显示
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_teacherselect_item, null);
			// Card size comes from screen width: 1080 px gives 1080*7/8 = 945 wide and 1080*10/9 =
			// 1200 tall, with integer division dropping remainders. It is set only on new
			// inflations.
			convertView.setLayoutParams(new Gallery.LayoutParams(params.screenWidth * 7 / 8, params.screenWidth * 10 / 9));
		}
		TextView btn_detail = ViewHolder.get(convertView, R.id.txt_teacher_detail);
		btn_detail.setTag(R.id.glide_tag_id, position);
		btn_detail.setOnClickListener(this);
		ImageView tv_teacher_head = ViewHolder.get(convertView, R.id.img_teacher_icon);
		TextView tv_teacher_name = ViewHolder.get(convertView, R.id.txt_teacher_name);
		TextView tv_teacher_goodat = ViewHolder.get(convertView, R.id.txt_teacher_goodat);
		TextView tv_teacher_price = ViewHolder.get(convertView, R.id.txt_class_price);
		GlideUtil.load_head(context, teachers.get(position).getIcon(), tv_teacher_head);
		tv_teacher_name.setText(teachers.get(position).getAlias());
		tv_teacher_price.setText("￥" + teachers.get(position).getClassFee() + "元/课时");
		tv_teacher_goodat.setText("擅长");
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.glide_tag_id);
		switch (v.getId()) {
			case R.id.txt_teacher_detail:
				// position is zero-based, so the first card reads as 1.
				showToast(context, "第" + (position + 1) + "个老师");
				Bundle b = new Bundle();
				b.putString("id", teachers.get(position).getId());
				b.putBoolean("isTeacher", true);
				b.putBoolean("isSelect", true);
				context.startActivity(new Intent(context, MyHomePage.class).putExtras(b));
				break;
		}
	}

	public void setData(List<UserInfo> teachers) {
		this.teachers = teachers;
		notifyDataSetChanged();
	}
}
