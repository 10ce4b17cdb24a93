/*
 * Binds consultant reviews into rows of a CommonAdapter: star rating, review text, the title of
 * the bought service, the reviewer's alias, the formatted creation time and a round avatar.
 * Tapping an avatar opens that reviewer's MyHomePage.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.MyHomePage;
import com.ixvera.yangyu.bean.MasterEvaluationInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.views.CircleImageView;

import java.util.List;

public class MasterCommentsAdapter extends
		CommonAdapter<MasterEvaluationInfo> {

	public MasterCommentsAdapter(Context context,
			List<MasterEvaluationInfo> list) {
		super(context, R.layout.view_master_comment, list);
	}

	@Override
	public void convert(ViewHolder holder, MasterEvaluationInfo t, int position) {
		RatingBar ratingBar = holder.getView(R.id.ratingBar);
		TextView tv_content = holder.getView(R.id.tv_content);
		TextView tv_buyed_service_name = holder
				.getView(R.id.tv_buyed_service_name);
		CircleImageView iv_icon = holder.getView(R.id.iv_icon);
		// The position is stored under the iv_icon key and read back at click time, so a recycled
		// row opens the reviewer it currently shows.
		iv_icon.setTag(R.id.iv_icon, position);
		iv_icon.setOnClickListener(this);
		TextView tv_name = holder.getView(R.id.tv_name);
		TextView tv_time = holder.getView(R.id.tv_time);

		ratingBar.setRating(t.getStar());
		tv_content.setText(t.getEvaluation());
		tv_buyed_service_name.setText("已购买:" + t.getService().getTitle());
		tv_name.setText(t.getUser().getAlias());
		tv_time.setText(StringUtils.formatTime(t.getCreateTime()));
		GlideUtil.load_head(mContext, t.getUser().getIcon(), iv_icon);
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first. This override then acts only on avatar taps,
		// passing the reviewer's id with flag 2.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_icon:
			int position = (Integer) v.getTag(R.id.iv_icon);
			Intent intent = new Intent(mContext, MyHomePage.class);
			intent.putExtra("id", mList.get(position).getUser().getId());
			intent.putExtra("flag", 2);
			mContext.startActivity(intent);
			break;
		}
	}
}
