/*
 * Lets the user pick a city from a sectioned list with a side index bar, or type a query that
 * switches to a filtered result list, and returns the choice to the caller. onCreate runs initView
 * to find views and wire listeners, then initCityList to load data from CityUtil and attach the
 * adapters. Each text change rebuilds the search adapter and swaps which container is shown. Every
 * selection path ends in returnCity.
 */
package com.ixvera.yangyu.views.cityselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * 城市选择页，以startActivityForResult方式启动，
 * 回传RESULT_OK，extra "city" 为所选城市名
 */
public class SelectCtiyActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	private CityUtil cityUtil;
	private ListView searchList;
	/**
	 * Replaced on each text change, so search clicks resolve against the latest adapter.
	 */
	SearchCityAdapter searchAdapter;
	CityAdapter cityAdapter;

	private BladeView bladeView;

	private View cityContainer;

	EditText searchEdit;
	private ImageButton clearButton;
	PinnedHeaderListView cityList;

	private List<City> cities;

	private View searchContainer;
	/**
	 * Maps section label to list position; read by SectionClickListener.
	 */
	Map<String, Integer> sectionIndexer;
	/**
	 * Assigned in initCityList and used by the clear button and TouchHideKeyboardListener.
	 */
	InputMethodManager inputMethodManager;
	private List<String> sections;
	private Map<String, List<City>> sectionCities;
	private List<Integer> sectionPositions;

	/**
	 * Builds the extra from the province and city name. For example, province "P" and name "C"
	 * give "P C", while a city named like its province sends only its name. It then sets RESULT_OK
	 * and closes the page.
	 */
	final void returnCity(City city) {
		Intent data = new Intent();
		// 省名与城市名相同时（吉林除外）只回传城市名
		String cityName = TextUtils.equals(city.getName(), city.getProvince())
				&& !TextUtils.equals(city.getName(), "吉林") ? city.getName()
				: city.getProvince() + " " + city.getName();
		data.putExtra("city", cityName);
		setResult(Activity.RESULT_OK, data);

		finish();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	protected void initView() {
		((TextView) getViewById(R.id.btn_back)).setText("选择城市");
		((Button)getViewById(R.id.btn_complete)).setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(this);

		clearButton = (ImageButton) findViewById(R.id.ib_clear_text);
		clearButton.setOnClickListener(this);

		cityContainer = findViewById(R.id.city_content_container);
		searchContainer = findViewById(R.id.search_content_container);
		cityList = (PinnedHeaderListView) findViewById(R.id.citys_list);
		cityList.setEmptyView(findViewById(R.id.citys_list_empty));
		bladeView = (BladeView) findViewById(R.id.citys_bladeview);
		bladeView.setOnItemClickListener(new SectionClickListener(this));
		// Stays hidden until initCityList has attached the adapter and shows it.
		bladeView.setVisibility(View.GONE);

		searchList = (ListView) findViewById(R.id.search_list);
		searchList.setEmptyView(findViewById(R.id.search_empty));
		// Search results start hidden; onTextChanged shows them once a query is typed.
		searchContainer.setVisibility(View.GONE);
		searchList.setOnTouchListener(new TouchHideKeyboardListener(this));
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		searchList.setOnItemClickListener(new SearchItemClickListener(this));
	}

	private void initCityList() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		cities = cityUtil.getCityList();
		sections = cityUtil.getSections();
		sectionCities = cityUtil.getMap();
		sectionPositions = cityUtil.getPositions();
		sectionIndexer = cityUtil.getIndexer();
		cityAdapter = new CityAdapter(this, cities, sectionCities, sections,
				sectionPositions);

		cityList.setAdapter(cityAdapter);
		cityList.setOnScrollListener(cityAdapter);
		View pinnerHeaderView = LayoutInflater.from(this).inflate(
				R.layout.biz_plugin_weather_list_group_item, cityList, false);
		// The inflated group row becomes the header pinned at the top of the city list.
		cityList.setPinnedHeaderView(pinnerHeaderView);

		bladeView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_clear_text:
				// Acts only when there is text. Clearing it fires onTextChanged with empty text,
				// which brings the city list back.
				if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
					searchEdit.setText("");
					inputMethodManager.hideSoftInputFromWindow(
							searchEdit.getWindowToken(), 0);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biz_plugin_weather_select_city);
		cityUtil = new CityUtil(this);
		// Order matters: the views must exist before initCityList binds data to them.
		initView();
		initCityList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A fresh adapter over the full city list means each query filters all cities, not the
		// previous matches.
		searchAdapter = new SearchCityAdapter(SelectCtiyActivity.this, cities);
		searchList.setAdapter(searchAdapter);
		searchList.setTextFilterEnabled(true);
		// With text and at least one city, the grouped list is hidden (INVISIBLE keeps its layout
		// space) and the query is filtered asynchronously. Otherwise the grouped list returns and
		// the clear button is removed.
		if (cities.size() >= 1 && !TextUtils.isEmpty(s)) {
			clearButton.setVisibility(View.VISIBLE);
			cityContainer.setVisibility(View.INVISIBLE);
			searchContainer.setVisibility(View.VISIBLE);
			searchAdapter.getFilter().filter(s);

		} else {
			cityContainer.setVisibility(View.VISIBLE);
			searchContainer.setVisibility(View.INVISIBLE);
			clearButton.setVisibility(View.GONE);
		}
	}

}
