/*
 * Returns the city tapped in the search results through returnCity. The position is looked up in
 * searchAdapter, which onTextChanged replaces on every edit.
 */
package com.ixvera.yangyu.views.cityselect;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCtiyActivity activity;

    SearchItemClickListener(SelectCtiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    	activity.returnCity(activity.searchAdapter.getItem(position));
    }
}
