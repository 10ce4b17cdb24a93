/*
 * Returns the city tapped in the grouped list: the clicked position is looked up in the activity's
 * cityAdapter and passed to returnCity.
 */
package com.ixvera.yangyu.views.cityselect;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCtiyActivity activity;

    CityItemClickListener(SelectCtiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    	activity.returnCity(activity.cityAdapter.getItem(position));
    }
}
