/*
 * Search screen for schools, with a search history kept in the SQLite file "SearchHistory.db"
 * through xUtils DbUtils. initView loads all saved entries into the list. Each search saves the
 * typed name as a new row, appends it to the in-memory list and opens Collected with which=1 and
 * the word; tapping a history row opens Collected in the same way.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.SearchHistoryAdapter;
import com.ixvera.yangyu.bean.SearchHistoryData;
import com.ixvera.yangyu.views.RefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：查询学校
 */
public class SearchSchool extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private EditText searchInput;
	private ImageButton searchButton;
	private RefreshListView historyListView;
	private SearchHistoryAdapter historyAdapter;
	private View historyFlagView;//历史标识
	private List<SearchHistoryData> historyData;
	
	@Override
	protected void initView() {
		TextView title = (TextView)getViewById(R.id.btn_back);
		Button rightBtn = (Button) getViewById(R.id.btn_complete);
		title.setText("搜索");
		rightBtn.setVisibility(View.GONE);
		historyFlagView = getViewById(R.id.lyt_history_flag);
		historyListView = (RefreshListView) getViewById(R.id.listView);
		// Pull-to-refresh and load-more are turned off, so the list only shows history.
		historyListView.setAutoLoadMore(false);
		historyListView.setCanRefresh(false);
		historyListView.setCanLoadMore(false);
		historyListView.setOnItemClickListener(this);
		searchInput = (EditText) getViewById(R.id.et_account);
		searchButton = (ImageButton) getViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		//取数据
		DbUtils db = DbUtils.create(this, "SearchHistory.db");
		try {
			historyData = db.findAll(SearchHistoryData.class);
			// A null result is treated as no history and hides the history label; after a
			// DbException historyData stays null and the label stays visible.
			if(historyData ==null)
				historyFlagView.setVisibility(View.GONE);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		//显示历史数据
		historyAdapter = new SearchHistoryAdapter(this,historyData);
		historyListView.setAdapter(historyAdapter);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
		case R.id.btn_search:
			// Empty input stops here, before anything is saved or opened.
			if(TextUtils.isEmpty(searchInput.getText().toString())){
				showToast("请输入您想搜索学校的名称");
				return;
			}
			
			// 存数据，数据库
			SearchHistoryData homeState = new SearchHistoryData(); 
			homeState.setCollege(searchInput.getText().toString());
			DbUtils db = DbUtils.create(this, "SearchHistory.db");
			try {
				db.save(homeState);
			} catch (DbException e) {
				e.printStackTrace();
			}
			// The in-memory list is created on the first search when loading gave null, and the
			// history label is shown again.
			if(historyData ==null){
				historyData = new ArrayList<SearchHistoryData>();
				historyFlagView.setVisibility(View.VISIBLE);
			}
			historyData.add(homeState);
			//显示历史数据
			historyAdapter.setData(historyData);
			
			bundle = new Bundle();
			bundle.putInt("which", 1);
			bundle.putString("word", searchInput.getText().toString());
			this.openActivity(Collected.class,bundle);
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initView();
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("which", 1);
		// Treats list position 0 as a row that is not history, so position 1 maps to
		// historyData[0].
		bundle.putString("word", historyData.get(position-1).getCollege());
		this.openActivity(Collected.class,bundle);
	}


}
