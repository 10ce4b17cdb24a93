/*
 * Lists application requirements that the caller passes under the "APPLY" extra, inflating one row
 * per Fee into ll_apply with the tag as label and the value as text. A missing or empty list
 * leaves the container empty.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.Fee;

import java.util.List;

public class Requirements extends BaseActivity {
    @Override
    protected void initView() {
        TextView title = (TextView) getViewById(R.id.btn_back);
        title.setText("申请条件");
        Button btnComplete = (Button) getViewById(R.id.btn_complete);
        btnComplete.setVisibility(View.GONE);

        LinearLayout llApply = (LinearLayout) getViewById(R.id.ll_apply);
        // The caller must store a serializable List of Fee under this key.
        List<Fee> applies = (List<Fee>) getIntent().getSerializableExtra("APPLY");
        if (applies != null && applies.size() != 0)
            for (int i = 0; i < applies.size(); i++) {
                View view = View.inflate(this, R.layout.layout_apply_item, null);
                TextView applyName = (TextView) view.findViewById(R.id.tv_applyName);
                TextView apply = (TextView) view.findViewById(R.id.tv_apply);
                applyName.setText(applies.get(i).getTag());
                apply.setText(applies.get(i).getValue());
                // Each row fills the container width, wraps its height and is stacked in list
                // order.
                llApply.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before initView so that ll_apply and the title views exist when they
        // are looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requirements);
        initView();
    }
}
