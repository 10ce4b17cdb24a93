/*
 * Bottom-anchored dialog that lists MasterServiceInfo entries and lets the user pick one. Tapping
 * a row stores its position and passes it to the adapter for highlighting. The confirm button
 * notifies the ConfirmBtnlistener, which can read getSelectedItem, and dismisses the dialog only
 * once a row has been picked. Views are built in onCreate, so the list and adapter exist only
 * after the dialog is first shown.
 */
package com.ixvera.yangyu.views;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ChooseServiceAdapter;
import com.ixvera.yangyu.bean.MasterServiceInfo;

import java.util.List;

/**
 * 选择服务类型
 */
public class ChooseServiceDialog extends
        Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private ListView serviceListView;
    private Button confirmButton;
    /**
     * Handed straight to the adapter; the selected index refers to positions in this list.
     */
    private List<MasterServiceInfo> services;

    private ChooseServiceAdapter serviceAdapter;

    private ConfirmBtnlistener confirmListener; // 回调接口

    /**
     * -1 means nothing has been picked. Nothing resets it, so a later showing keeps the last
     * choice.
     */
    private int selectedItem = -1; // item点击的位置，默认没有点击
    public ChooseServiceDialog(Context context , List<MasterServiceInfo> services) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.services = services;
    }

    private void initViews() {
        // These IDs must exist in dialog_choose_service, which onCreate sets before calling this
        // method.
        serviceListView = (ListView) findViewById(R.id.lv_all_sevices);
        confirmButton = (Button) findViewById(R.id.btn_service_confirm);
        confirmButton.setOnClickListener(this);
        serviceAdapter = new ChooseServiceAdapter(context, services);
        serviceListView.setAdapter(serviceAdapter);
        serviceListView.setOnItemClickListener(this);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    protected boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return ((networkInfo != null) && networkInfo.isConnectedOrConnecting());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_service_confirm:
                // The listener is notified even when nothing is selected, so getSelectedItem can
                // still return -1 inside the callback.
                if (confirmListener != null) {
                    confirmListener.onComfirm();
                }
                // With nothing picked the dialog stays open, so the user can choose a row and
                // confirm again.
                if (selectedItem != -1) {
                    dismiss();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_service);
        Window window = this.getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height gives a full-width panel
        // at the screen bottom, sized to its content.
        window.setGravity(Gravity.BOTTOM);
        // 添加动画
        window.setWindowAnimations(R.style.dialg_anim_style);
        // 设置窗口大小
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Must come after setContentView, or findViewById finds no views.
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 点击的位置
        this.selectedItem = position;
        // The adapter uses this position to mark the chosen row.
        serviceAdapter.setSelectedItem(selectedItem);
    }

    /**
     * 设置确认按钮的点击事件监听器
     */
    public void setConfirmListener(ConfirmBtnlistener listener) {
        this.confirmListener = listener;
    }

    public interface ConfirmBtnlistener {
        void onComfirm();
    }

}
