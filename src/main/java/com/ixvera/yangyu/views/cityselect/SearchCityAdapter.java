/*
 * Shows the cities in filteredCities as padded text rows of name and province. cities holds the
 * full list and both lists are package-visible; getFilter hands out a new CityFilter bound to this
 * adapter on each call.
 */
package com.ixvera.yangyu.views.cityselect;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: the cities that CityFilter kept.
 */
public class SearchCityAdapter extends BaseAdapter implements Filterable {
	private final Context context;
	List<City> cities;
	/**
	 * Starts empty, so nothing is listed until filtering fills this list.
	 */
	ArrayList<City> filteredCities = new ArrayList<City>();

	public SearchCityAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		// Counts only the filtered cities, so positions index filteredCities, not cities.
		return filteredCities.size();
	}

	@Override
	public City getItem(int position) {
		return filteredCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			text.setPadding(padding, padding, padding, padding);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		City city = getItem(position);
		text.setText(city.getName() + "  " + city.getProvince());
		return text;
	}

	@Override
	public Filter getFilter() {
		return new CityFilter(this);
	}
}
