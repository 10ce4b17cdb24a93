/*
 * Loads every row of the city table, sorted by pinyin, into one flat list and builds the section
 * structures in the same pass. A new section starts whenever the uppercased first pinyin letter
 * has not been seen yet, recording its letter, its start index in the flat list and a list for its
 * cities.
 */
package com.ixvera.yangyu.views.cityselect;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvera.yangyu.app.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the cities of city.db (copied to AppConfig.CITYDBPATH at startup) in pinyin order,
 * grouped by the first letter of the pinyin.
 */
public class CityUtil {
	private final List<City> cityList = new ArrayList<City>();
	private final List<String> sections = new ArrayList<String>();
	private final Map<String, List<City>> map = new HashMap<String, List<City>>();
	private final List<Integer> positions = new ArrayList<Integer>();
	private final Map<String, Integer> indexer = new HashMap<String, Integer>();

	public CityUtil(Context context) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConfig.CITYDBPATH, null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT name, province, pinyin, py FROM city ORDER BY pinyin", null);
		while (cursor.moveToNext()) {
			City city = new City(cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3));
			// Rows arrive in pinyin order, so each letter's cities are contiguous and a section's
			// start index plus its city count covers it exactly; an empty or null pinyin throws
			// here.
			String section = city.getPinyin().substring(0, 1).toUpperCase();
			if (!map.containsKey(section)) {
				sections.add(section);
				positions.add(cityList.size());
				// positions and indexer hold the same start index, one by section order and one by
				// letter.
				indexer.put(section, cityList.size());
				map.put(section, new ArrayList<City>());
			}
			map.get(section).add(city);
			cityList.add(city);
		}
		cursor.close();
		db.close();
	}

	public List<City> getCityList() {
		return cityList;
	}

	public List<String> getSections() {
		return sections;
	}

	public Map<String, List<City>> getMap() {
		return map;
	}

	public List<Integer> getPositions() {
		return positions;
	}

	public Map<String, Integer> getIndexer() {
		return indexer;
	}
}
