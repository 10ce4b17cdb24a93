/*
 * Lists search history entries as rows that show each entry's college name in color3, inflating
 * adapter_searchhistory_item only when no recycled view is given. setData replaces the list and
 * triggers a redraw.
 */
package com.ixvera.yangyu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.SearchHistoryData;

import java.util.List;

public class SearchHistoryAdapter extends MyBaseAdapter{
	private Context context;

	private List<SearchHistoryData> data;

	public SearchHistoryAdapter(Context context, List<SearchHistoryData> data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives.
		return data == null ? 0 : data.size();
	}

	/**
	 * 设置页面显示
	 */
	@Override
	@SuppressLint("ResourceAsColor") public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_searchhistory_item, null);
		}
		TextView tv_schoolName = ViewHolder.get(convertView, R.id.tv_schoolName);
		// getView relies on data being non-null, which holds whenever getCount reported rows.
		tv_schoolName.setText(data.get(position).getCollege());
		tv_schoolName.setTextColor(context.getResources().getColor(R.color.color3));
		return convertView;
	}

	public void setData(List<SearchHistoryData> data) {
		this.data = data;
		notifyDataSetChanged();
	}

}
