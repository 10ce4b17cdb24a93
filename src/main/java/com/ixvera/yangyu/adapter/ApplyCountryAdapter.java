/*
 * Shows a list of country names, each with a check box, from two parallel arrays. The string at an
 * index is the label, and the flag at the same index decides whether the row is checked and which
 * of two text colours it gets. setData swaps in a new flag array and redraws.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class ApplyCountryAdapter extends MyBaseAdapter {
    private Context context;
    /**
     * Indexed by row position like countries, so it must be at least as long. The caller's array
     * reference is stored, not copied.
     */
    private boolean[] selected;
    private String[] countries;

    public ApplyCountryAdapter(Context context, boolean[] selected,
                               String[] countries) {
        this.context = context;
        this.selected = selected;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.adapter_applycountry_item, null);
        }
        TextView txt_name = ViewHolder.get(convertView, R.id.txt_name);
        CheckBox checkBox = ViewHolder.get(convertView, R.id.cb_select);
        txt_name.setText(countries[position]);
        // Both colour and check state are set in each branch because a recycled row keeps whatever
        // the previous position left.
        if (selected[position]) {
            txt_name.setTextColor(context.getResources().getColor(
                    R.color.color1));
            checkBox.setChecked(true);
        } else {
            txt_name.setTextColor(context.getResources().getColor(
                    R.color.color3));
            checkBox.setChecked(false);
        }
        return convertView;
    }

    public void setData(boolean[] selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

}
