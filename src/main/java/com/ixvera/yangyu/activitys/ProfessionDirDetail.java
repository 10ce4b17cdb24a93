/*
 * Lists the profession directories of the Classes object passed as "undergraduate" under sticky
 * headers. A tap returns the chosen profession to the caller when the "apply" extra is true, opens
 * ProfessionDetail for professions with details, or shows a toast.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ProfessionDirAdapter;
import com.ixvera.yangyu.bean.Classes;
import com.ixvera.yangyu.bean.ProfessionDir;
import com.ixvera.yangyu.bean.ProfessionInfo;
import com.ixvera.yangyu.views.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

public class ProfessionDirDetail extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private List<ProfessionDir> dirs;
	private StickyListHeadersListView dirList;
	private List<ProfessionInfo> professions;
	private boolean applyMode=false;

	@Override
	protected void initView() {
		applyMode=getIntent().getBooleanExtra("apply",false);
		TextView backBtn = (TextView) getViewById(R.id.btn_back);
		Button addTopic = (Button) getViewById(R.id.btn_complete);
		backBtn.setText("专业详情");
		addTopic.setVisibility(View.GONE);
		
		Classes uggdCategory=(Classes) getIntent().getSerializableExtra("undergraduate");
		dirs=uggdCategory.getProfessionDirs();

		dirList = (StickyListHeadersListView) getViewById(R.id.lst_subjects);
		dirList.setAdapter(new ProfessionDirAdapter(this, dirs));
		dirList.setOnItemClickListener(this);
		
		// Professions from all dirs are flattened in dir order so onItemClick can index them by
		// list position; this relies on the list showing rows in that same order.
		professions=new ArrayList<ProfessionInfo>();
		for(int i=0;dirs!=null&&i<dirs.size();i++){
			professions.addAll(dirs.get(i).getProfessions());
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_professiondir);
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In apply mode the profession goes back as the result under "profession" and the screen
		// finishes; otherwise it is passed under the same key to ProfessionDetail.
		if(applyMode){
			Bundle bundle=new Bundle();
			bundle.putSerializable("profession", professions.get(position));
			Intent intent=new Intent().putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}else if(professions.get(position).isWithDetail()){
			Bundle bundle=new Bundle();
			bundle.putSerializable("profession", professions.get(position));
			openActivity(ProfessionDetail.class,bundle);
		}else{
			showToast("暂时没有该专业详情");
		}
	}
}
