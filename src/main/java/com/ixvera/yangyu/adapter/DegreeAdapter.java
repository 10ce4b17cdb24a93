/*
 * Lists two fixed degree names, one TextView per row.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class DegreeAdapter extends MyBaseAdapter {

	private Context context;
	private String[] degreeNames = { "本科", "研究生" };

	public DegreeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return degreeNames.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires the root of adapter_degree_item to be a TextView, and a recycled row
		// only has its text replaced.
		TextView txt_degree = (TextView) convertView;
		if (txt_degree == null) {
			txt_degree = (TextView) View.inflate(context,
					R.layout.adapter_degree_item, null);
		}
		txt_degree.setText(degreeNames[position]);
		return txt_degree;
	}
}
