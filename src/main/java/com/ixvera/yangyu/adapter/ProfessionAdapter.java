/*
 * Shows professions as rows of adapter_professions_item, each a name and a checkbox whose state
 * comes from a parallel list of Boolean values supplied together with the data in setData.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.ProfessionData;

import java.util.List;

/**
 * 专业
 *
 */
public class ProfessionAdapter extends MyBaseAdapter {

	private Context context;

	private List<ProfessionData> professions;

	/**
	 * Parallel to professions: the entry at the same index sets the row's checkbox, so it needs at
	 * least as many entries as professions.
	 */
	private List<Boolean> checked;

	/**
	 * Nothing is shown until setData supplies both lists, since getCount is 0 while professions is
	 * null.
	 */
	public ProfessionAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return professions == null ? 0 : professions.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_professions_item, null);
		}
		TextView txt_profession_name = ViewHolder.get(convertView,
				R.id.txt_profession_name);
		CheckBox cb_is_select = ViewHolder.get(convertView, R.id.cb_is_select);
		txt_profession_name.setText(professions.get(position).getName());
		// Set from the list on every bind because the view may be recycled; nothing in this
		// adapter writes checkbox changes back to checked.
		cb_is_select.setChecked(checked.get(position));
		return convertView;
	}

	public void setData(List<ProfessionData> professions,
			List<Boolean> checked) {
		this.professions = professions;
		this.checked = checked;
		notifyDataSetChanged();
	}

}
