/*
 * Lists ProfessionDetailInfo tag and value pairs, using one of two row layouts chosen by each
 * item's showType.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.ProfessionDetailInfo;

import java.util.List;

/**
 * 专业详情
 *
 */
public class ProfessionDetailAdapter extends MyBaseAdapter {

	private Context context;

	private List<ProfessionDetailInfo> details;

	public ProfessionDetailAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return details == null ? 0 : details.size();
	}

	/**
	 * There are two row types: showType 1 maps to type 0 and uses adapter_professiondetail_item,
	 * and every other value maps to type 1 and uses adapter_professiondetail_item2.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return details.get(position).getShowType() == 1 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is chosen only when inflating, and a recycled view is reused as is; this
		// works because getItemViewType groups items the same way, so the list hands back a view
		// of the matching layout. Both layouts must contain txt_tag and txt_value.
		if (convertView == null) {
			if (details.get(position).getShowType() == 1) {
				convertView = View.inflate(context,
						R.layout.adapter_professiondetail_item, null);
			} else {
				convertView = View.inflate(context,
						R.layout.adapter_professiondetail_item2, null);
			}

		}
		TextView txt_tag = ViewHolder.get(convertView, R.id.txt_tag);
		TextView txt_value = ViewHolder.get(convertView, R.id.txt_value);
		txt_tag.setText(details.get(position).getTag());
		txt_value.setText(details.get(position).getValue());
		return convertView;
	}

	/**
	 * getCount is 0 while details is null, so no row or view type is requested before this is
	 * called.
	 */
	public void setData(List<ProfessionDetailInfo> details) {
		this.details = details;
		notifyDataSetChanged();
	}
}
