/*
 * Shows a single-choice list of professions and hands the chosen one back to the caller as the
 * "profession" extra with RESULT_OK. The list comes from getProfessions(). When that returns
 * nothing, a GET request goes to the system-data URL and the loading view is shown. The
 * professions list and selectedFlags run in parallel by index: the adapter draws them, item taps
 * rewrite the flags, and the select button scans them. A profession passed in under the same key
 * is preselected by name.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ProfessionAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.ProfessionData;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ProfessionSelect extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView professionList;

    private Button selectButton;

    /**
     * 专业列表
     */
    List<ProfessionData> professions;

    /**
     * Holds one flag for each entry of professions at the same index. After any item tap, at most
     * one flag is true.
     */
    List<Boolean> selectedFlags;

    private ProfessionData selectedProfession;

    ProfessionAdapter adapter;

    View loadingView;// 加载视图

    View reloadView;// 重新加载视图

    @Override
    protected void initView() {
        selectedProfession = (ProfessionData) getIntent().getSerializableExtra("profession");
        professions = new ArrayList<ProfessionData>();
        selectedFlags = new ArrayList<Boolean>();
        TextView title = (TextView) getViewById(R.id.btn_back);
        Button btnComplete = (Button) getViewById(R.id.btn_complete);
        btnComplete.setVisibility(View.GONE);
        title.setText("专业方向");

        professionList = (ListView) getViewById(R.id.lst_professions);
        // The header takes list position 0, so each data row sits one position past its index in
        // professions, and onItemClick relies on this.
        professionList.addHeaderView(View.inflate(this, R.layout.head_professionselect, null));
        adapter = new ProfessionAdapter(this);
        professionList.setAdapter(adapter);
        professionList.setOnItemClickListener(this);

        selectButton = (Button) getViewById(R.id.btn_select);
        selectButton.setOnClickListener(this);

        loadingView = findViewById(R.id.view_loading);
        loadingView.setVisibility(View.GONE);
        reloadView = findViewById(R.id.btn_loadingAgain);
        reloadView.setOnClickListener(this);
        reloadView.setVisibility(View.GONE);
        professions = getProfessions();// 得到专业列表
        if (professions != null && professions.size() != 0) {
            for (int i = 0; i < professions.size(); i++) {
                // Preselection compares names, so every profession whose name equals the passed-in
                // one gets flagged.
                if (selectedProfession != null && selectedProfession.getName().equals(professions.get(i).getName())) {
                    selectedFlags.add(true);
                } else {
                    selectedFlags.add(false);
                }
            }
            adapter.setData(professions, selectedFlags);
        }else{
        	// On this path the flags stay empty, so item taps change nothing and the select button
        	// only shows the toast.
        	loadSystemData();
        	loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取服务器数据
     */
    private void loadSystemData() {
        YyRequestParams params = new YyRequestParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_SYSTEMDATA, params, new ProfessionSelectHttpCallback(this));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 再次加载
            case R.id.btn_loadingAgain:
                // Without a connection, the reload button stays visible and no request is sent.
                if(!isNetworkConnected()){
                    showToast(R.string.toast_network_fail);
                    break;
                }
                loadingView.setVisibility(View.VISIBLE);
                reloadView.setVisibility(View.GONE);
                loadSystemData();
                break;
            case R.id.btn_select:// 完成选择
                ProfessionData tmp = null;
                // The scan does not stop at the first match, so if several flags are true, the
                // last one wins.
                for (int i = 0; i < selectedFlags.size(); i++) {
                    if (selectedFlags.get(i)) {
                        tmp = professions.get(i);
                    }

                }
                if (tmp == null) {
                    showToast("还没有选择专业噢！");
                    break;
                }
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("profession", tmp);
                mIntent.putExtras(bundle);
                // The caller reads the choice under the same "profession" key that was used for
                // the incoming extra.
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, which looks up views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professionselect);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, tapping the third data row gives position 3, so only index 2 becomes true.
        // Tapping the header (position 0) matches no index and clears every flag.
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (i == position - 1) {
                selectedFlags.set(i, true);
            } else {
                selectedFlags.set(i, false);
            }

        }
        adapter.setData(professions, selectedFlags);
    }

}
