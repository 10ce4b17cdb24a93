/*
 * Lists all cities as rows made of a section header and a name, showing the header only on the
 * first city of each section. positions holds the start index of each section in cities, in the
 * same order as sections, and getSection walks it to find a row's section. As the list scrolls,
 * the adapter tells the PinnedHeaderListView which letter to pin and whether the next section
 * begins at the second visible row.
 */
package com.ixvera.yangyu.views.cityselect;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;

import java.util.List;
import java.util.Map;

/**
 * Cities by section: the first row of a section carries the letter header. As the list
 * scrolls, the pinned header shows the top section's letter.
 */
public class CityAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private final Context context;
	private final List<City> cities;
	private final List<String> sections;
	private final List<Integer> positions;

	public CityAdapter(Context context, List<City> cities, Map<String, List<City>> map,
					   List<String> sections, List<Integer> positions) {
		this.context = context;
		this.cities = cities;
		this.sections = sections;
		this.positions = positions;
	}

	/**
	 * Linear scan for the last section whose start is at or before position: with starts 0, 5, 9,
	 * position 7 gives 1 and position 9 gives 2.
	 */
	private int getSection(int position) {
		int section = 0;
		while (section + 1 < positions.size() && positions.get(section + 1) <= position) {
			section++;
		}
		return section;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public City getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is one built below: child 0 is the inflated header, read back as a
		// TextView, and child 1 is the name.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.addView(LayoutInflater.from(context).inflate(
					R.layout.biz_plugin_weather_list_group_item, row, false));
			TextView name = new TextView(context);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			name.setPadding(padding, padding, padding, padding);
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.addView(name);
		}
		int section = getSection(position);
		TextView header = (TextView) row.getChildAt(0);
		header.setText(sections.get(section));
		header.setVisibility(positions.get(section) == position ? View.VISIBLE : View.GONE);
		((TextView) row.getChildAt(1)).setText(cities.get(position).getName());
		return row;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						 int totalItemCount) {
		// An empty list has no section to pin.
		if (totalItemCount == 0) {
			return;
		}
		// The pinned header is pushed up only when the row right after the first visible one
		// starts the next section.
		int section = getSection(firstVisibleItem);
		((PinnedHeaderListView) view).configureHeaderView(sections.get(section),
				section + 1 < positions.size() && positions.get(section + 1) == firstVisibleItem + 1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
