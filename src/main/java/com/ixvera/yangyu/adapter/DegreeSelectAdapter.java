/*
 * Shows six fixed degree names as a single-choice list. The one selected row gets color1 and a
 * checked box, and every other row gets color3 and an unchecked box. select stores the chosen
 * position and redraws.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class DegreeSelectAdapter extends MyBaseAdapter {

	private Context context;
	private String[] degreeNames = { "在校学生", "专科", "本科", "研究生", "硕士", "博士" };
	/**
	 * -1 means nothing is selected yet, so every row is drawn unselected.
	 */
	private int selectedPosition = -1;

	public DegreeSelectAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return degreeNames.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_degreeselect_item, null);
		}
		TextView txt_degree = (TextView) ViewHolder.get(convertView, R.id.txt_degree);
		txt_degree.setText(degreeNames[position]);
		CheckBox cb_select_degree = (CheckBox) ViewHolder.get(convertView, R.id.cb_select_degree);
		// Both branches set the color and the checked state, so a recycled row never keeps the
		// look of a previous selection.
		if (selectedPosition != -1) {
			if (selectedPosition == position) {
				txt_degree
						.setTextColor(context.getResources()
								.getColor(R.color.color1));
				cb_select_degree.setChecked(true);
			} else {
				txt_degree
						.setTextColor(context.getResources()
								.getColor(R.color.color3));
				cb_select_degree.setChecked(false);
			}
		} else {
			txt_degree.setTextColor(context.getResources().getColor(R.color.color3));
			cb_select_degree.setChecked(false);
		}
		return convertView;
	}

	/**
	 * A single stored index means a new selection replaces the old one; for example, select(2)
	 * checks only row 2. Passing -1 clears the selection.
	 */
	public void select(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}
}
