/*
 * Filters the adapter's city list by a typed query and hands the matches back to the same adapter.
 * performFiltering keeps each city whose py, pinyin or name string contains the lower-cased query.
 * publishResults stores that list in the adapter's filteredCities and refreshes the view.
 */
package com.ixvera.yangyu.views.cityselect;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class CityFilter extends Filter {
    final SearchCityAdapter adapter;

    CityFilter(SearchCityAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Only the query is lower-cased; the city fields are compared as stored.
        String filterString = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();
        final List<City> list = adapter.cities;
        List<City> newList = new ArrayList();
        // If the adapter has no cities, the result is an empty list with count 0.
        if (adapter.cities != null && adapter.cities.size() != 0) {
            for (City c : list) {
                if (c.getPy().indexOf(filterString) > -1
                        || c.getPinyin().indexOf(filterString) > -1
                        || c.getName().indexOf(filterString) > -1) {
                    newList.add(c);
                }
            }
        }
        results.values = newList;
        results.count = newList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredCities = (ArrayList<City>) results.values;
        // With no matches, the data set is invalidated rather than redrawn.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
        	adapter.notifyDataSetInvalidated();
        }
    }
}
