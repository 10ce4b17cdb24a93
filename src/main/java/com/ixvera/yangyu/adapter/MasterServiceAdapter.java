/*
 * Binds consultant service cards into a CommonAdapter list and lets the user collect or uncollect
 * a consultant from the card's heart button. convert fills the card from the service and its user,
 * then stores both the row position and the row's ViewHolder on the button. onClick reads these
 * back and hands them to toggleCollect. toggleCollect flips the user's ifaved flag inside mList,
 * logs an event and sends the matching request through HttpRequestUtil. Only when collecting does
 * it also run the heart animation over the button and its two shine images.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.MasterServiceInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.HttpRequestUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.views.FlowLayout;

import java.util.List;

public class MasterServiceAdapter extends CommonAdapter<MasterServiceInfo> {

    public MasterServiceAdapter(Context context,
                                List<MasterServiceInfo> list) {
        super(context, R.layout.adapter_homepage, list);
    }

    @Override
    public void convert(ViewHolder holder, MasterServiceInfo t, int position) {
        ImageView iv_service_bg = holder.getView(R.id.iv_service_bg);
        ImageView btn_collect = holder.getView(R.id.btn_collect);
        TextView tv_buyed_count = holder.getView(R.id.tv_buyed_count);
        TextView tv_service_title = holder.getView(R.id.tv_service_title);
        TextView tv_user_name = holder.getView(R.id.tv_user_name);
        TextView tv_service_price = holder.getView(R.id.tv_service_price);
        FlowLayout flowlayout_tags = holder.getView(R.id.flowlayout_tags);

        // The card background is the consultant's first album photo, or the grey drawable when the
        // album is null or empty.
        if (t.getUser().getAlbum() != null && t.getUser().getAlbum().size() > 0) {
            GlideUtil.load(mContext, t.getUser().getAlbum().get(0), iv_service_bg);
        } else {
            GlideUtil.load(mContext, R.drawable.grey, iv_service_bg);
        }
        tv_buyed_count.setText(t.getUser().getCountSaled() + "人购买");
        tv_service_title.setText(t.getTitle());
        // With a country the label reads country/alias, so country "英国" and alias "A" give "英国/A";
        // without a country it is just the alias.
        if (StringUtils.isEmpty(t.getUser().getCountry())) {
            tv_user_name.setText(t.getUser().getAlias());
        } else {
            tv_user_name.setText(t.getUser().getCountry() + "/" + t.getUser().getAlias());
        }
        // The price string is parsed as a float. "99" shows ￥99/次, while "0" or a negative value
        // shows 免费. A string that does not parse throws NumberFormatException here.
        if (Float.parseFloat(t.getPrice()) > 0) {
            tv_service_price.setText("￥" + t.getPrice() + "/次");
        } else {
            tv_service_price.setText("免费");
        }
        List<String> tags = t.getUser().getTags();
        // Tag chips are rebuilt on every bind because a recycled card still holds the previous
        // consultant's chips; a null tag list leaves the layout empty.
        flowlayout_tags.removeAllViews();
        for (int i = 0; tags != null && i < tags.size(); i++) {
            TextView textView = (TextView) View.inflate(mContext, R.layout.view_master_tag, null);
            textView.setText(tags.get(i));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels: 1 on the left and top, 15 on the right and 5 below each
            // chip.
            p.setMargins(1, 1, 15, 5);
            textView.setLayoutParams(p);
            flowlayout_tags.addView(textView);
        }
        if (t.getUser().isIfaved()) {
            btn_collect
                    .setImageResource(R.drawable.btn_collected);
        } else {
            btn_collect
                    .setImageResource(R.drawable.btn_collect);
        }
        // Two tags sit on one view: the position under the btn_collect key, and the ViewHolder as
        // the plain tag. onClick reads both back.
        btn_collect.setTag(R.id.btn_collect, position);
        btn_collect.setTag(holder);
        btn_collect.setOnClickListener(this);
    }

    private void toggleCollect(ViewHolder holder, int position) {
        ImageView vp_iv_collect = holder.getView(R.id.btn_collect);
        ImageView vp_iv_shine = holder.getView(R.id.img_heart);
        ImageView vp_iv_shine2 = holder.getView(R.id.img_heart2);
        // The service and its user are changed in place and written back into mList, so the next
        // convert of this row shows the new state.
        MasterServiceInfo home_service = mList.get(position);
        UserInfo user = home_service.getUser();
        if (home_service.getUser().isIfaved()) {
            umengEvent("a_20");
            user.setIfaved(false);
            home_service.setUser(user);
            mList.set(position, home_service);
            // Uncollecting switches the icon straight away and starts no animation.
            vp_iv_collect
                    .setImageResource(R.drawable.btn_collect);
            HttpRequestUtil.unCollectMaster(mContext, home_service
                    .getUser().getId());
        } else {
            umengEvent("a_12");
            user.setIfaved(true);
            home_service.setUser(user);
            mList
                    .set(position, home_service);
            // The local flag has already been flipped by the time this request is sent.
            HttpRequestUtil.collectMaster(mContext, home_service
                    .getUser().getId());
            Animation alphaScaleAnimation = AnimationUtils
                    .loadAnimation(mContext, R.anim.heart_scale);
            // The listener is given this row's button and both shine images. Only the second shine
            // image runs heart_scale, while the first is just made visible.
            alphaScaleAnimation
                    .setAnimationListener(new CollectAnimListener(this, vp_iv_collect,
                            vp_iv_shine, vp_iv_shine2));
            vp_iv_shine.setVisibility(View.VISIBLE);
            vp_iv_shine.setAlpha(188); // 0.74*255
            vp_iv_shine2.setVisibility(View.VISIBLE);
            vp_iv_shine2.startAnimation(alphaScaleAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_collect:
                // Only the collect button is handled here, after the base class's own click
                // handling.
                int position = (Integer) v.getTag(R.id.btn_collect);
                ViewHolder holder = (ViewHolder) v.getTag();
                toggleCollect(holder, position);
                break;
        }
    }
}
