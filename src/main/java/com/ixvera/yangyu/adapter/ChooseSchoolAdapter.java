/*
 * Lists schools in one of two ways. It can be a plain list, or, when schoolList is false, it adds
 * an extra header row at position 0 showing the country name, up to four avatars of users there,
 * and want and already-there counts. Each school row shows its first picture, names, ranking, up
 * to four user avatars with counts, and a collect button whose animation and clicks are handled by
 * separate listener objects. In match mode a row also shows a success-percent flag. Tapping a
 * school's avatar strip opens CountryOrSchoolWantTo for a result, using the row position stored as
 * a tag on that strip to find the school.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.CountryOrSchoolWantTo;
import com.ixvera.yangyu.activitys.SchoolMatch;
import com.ixvera.yangyu.app.AppContext;
import com.ixvera.yangyu.bean.CountryInfo;
import com.ixvera.yangyu.bean.SchoolInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.DimenUtils;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.views.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChooseSchoolAdapter extends MyBaseAdapter implements
        View.OnClickListener {

    private List<SchoolInfo> schools;
    /**
     * Set only by the second constructor. When true, each school row also shows a formatted
     * success-percent flag, which requires the activity to be a SchoolMatch.
     */
    private boolean matchMode = false;
    /**
     * True means rows map straight to schools. False means row 0 is the country header and school
     * rows are shifted by one.
     */
    private boolean schoolList;
    Activity activity;
    private String countryName;
    private CountryInfo country;

    public ChooseSchoolAdapter(Activity activity, boolean schoolList,
                               String countryName, CountryInfo country) {
        this.countryName = countryName;
        this.activity = activity;
        this.schoolList = schoolList;
        this.country = country;
    }

    public ChooseSchoolAdapter(Activity activity, boolean schoolList, boolean matchMode) {
        // Delegates with an empty country name and no CountryInfo. The header row reads country,
        // so when schoolList is false, setData(CountryInfo) must supply one before the header is
        // drawn.
        this(activity, schoolList, "", null);
        this.matchMode = matchMode;
    }

    @Override
    public int getCount() {
        if (schoolList) {
            return schools != null ? schools.size() : 0;
        } else {
            // The header row is always counted, so it still shows with a null school list; for
            // example, 5 schools give 6 rows.
            return schools != null ? 1 + schools.size() : 1;
        }
    }

    @SuppressWarnings("ResourceType")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header never reuses a recycled view, which may hold a school row layout; it is
        // inflated anew each time.
        if (!schoolList && position == 0) {
            convertView = View.inflate(activity, R.layout.view_head_wantto,
                    null);
            TextView tv_countryName = ViewHolder.get(convertView,
                    R.id.tv_countryName);
            LinearLayout lyt_head_icon = ViewHolder.get(convertView,
                    R.id.lyt_head_icon);
            TextView txt_people_amount = ViewHolder.get(convertView,
                    R.id.txt_people_amount);
            Button btn_qiandao = ViewHolder.get(convertView, R.id.btn_qiandao);

            tv_countryName.setText(countryName);

            if (country.getNowUsers() != null) {
                int size = country.getNowUsers().size();
                // The signed-in user's own entry shows their current icon from AppContext rather
                // than the one in the country data.
                UserInfo user = ((AppContext) activity.getApplication()).getUserInfo();
                // Caps avatars at four: with 7 users the loop runs i = 0 to 3.
                for (int i = 0; i < (size > 4 ? 4 : size); i++) {
                    CircleImageView v = new CircleImageView(activity);
                    if (TextUtils.equals(country.getNowUsers().get(i).getId(), user.getId())) {
                        GlideUtil.load_head(activity, user.getIcon(), v);
                    } else {
                        GlideUtil.load_head(activity,
                                country.getNowUsers().get(i).getIcon(), v);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            DimenUtils.dip2px(activity, 40),
                            DimenUtils.dip2px(activity, 40));
                    lp.rightMargin = DimenUtils.dip2px(activity, 5);
                    v.setLayoutParams(lp);
                    lyt_head_icon.addView(v);
                }
                txt_people_amount.setText(country.getCountWants() + "人想去  "
                        + country.getCountAlready() + "人已在");
            } else {
                // Without a user list, the counts and avatars are hidden and btn_qiandao is shown
                // instead.
                txt_people_amount.setVisibility(View.GONE);
                lyt_head_icon.setVisibility(View.GONE);
                btn_qiandao.setVisibility(View.VISIBLE);
            }
        } else {
            int count;
            if (convertView == null) {
                convertView = View.inflate(activity,
                        R.layout.adapter_chooseschool_item, null);
            }

            if (schoolList) {
                count = position;
            } else {
                // Shifts by one to skip the header: in header mode, row 3 is schools.get(2).
                count = position - 1;
            }
            SchoolInfo school = schools.get(count);
            TextView txt_flag;
            txt_flag = ViewHolder.get(convertView, R.id.txt_flag);
            // A recycled view without txt_flag is not a school row layout, so a fresh one is
            // inflated and looked up again.
            if (txt_flag == null) {
                convertView = View.inflate(activity,
                        R.layout.adapter_chooseschool_item, null);
                txt_flag = ViewHolder.get(convertView, R.id.txt_flag);
            }
            ImageView img_country = ViewHolder.get(convertView,
                    R.id.img_country);
            View lyt_university = ViewHolder.get(convertView,
                    R.id.lyt_university);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The picture area height is the screen width / 1.333, about 4:3; on a 1080 px screen
            // that is (int) 810.2 = 810 px.
            mScreenWidth = dm.widthPixels;
            lyt_university.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenWidth / 1.333f)));
            ImageView img_heart = ViewHolder.get(convertView, R.id.img_heart);
            ImageView img_heart2 = ViewHolder.get(convertView, R.id.img_heart2);
            ImageView img_collect = ViewHolder.get(convertView, R.id.btn_collect);
            TextView tv_countryName_en = ViewHolder.get(convertView,
                    R.id.tv_countryName_en);
            TextView tv_countryName_zh = ViewHolder.get(convertView,
                    R.id.tv_countryName_zh);
            TextView txt_univers_index = ViewHolder.get(convertView,
                    R.id.txt_univers_index);
            LinearLayout lyt_head_flag = ViewHolder.get(convertView,
                    R.id.lyt_head_flag);

            LinearLayout lyt_head_icon = ViewHolder.get(convertView,
                    R.id.lyt_head_icon);
            // Recycled rows still hold avatars from their previous school, so they are cleared
            // before new ones are added.
            lyt_head_icon.removeAllViews();
            // The raw row position is stored so onClick can find the school; onClick subtracts one
            // again in header mode.
            lyt_head_icon.setTag(R.id.glide_tag_id, position);
            TextView txt_person_amount = ViewHolder.get(convertView,
                    R.id.txt_person_amount);

            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.heart_scale);
            // A new animation and listener are made per bind, so the listener holds this row's
            // collect and heart views.
            anim.setAnimationListener(new SchoolAnimationListener(this, img_collect, img_heart, img_heart2));

            // Flag, avatars and count line are set visible or gone in both branches because
            // recycled rows carry the previous state.
            if (school.getNowUsers() != null) {
                lyt_head_flag.setVisibility(View.VISIBLE);
                lyt_head_icon.setVisibility(View.VISIBLE);
                txt_person_amount.setVisibility(View.VISIBLE);
                int size = school.getNowUsers().size();
                for (int i = 0; i < (size > 4 ? 4 : size); i++) {
                    CircleImageView v = new CircleImageView(activity);
                    v.setBorderWidth(1);
                    v.setBorderColor(Color.WHITE);
                    GlideUtil.load_head(activity, school.getNowUsers().get(i)
                            .getIcon(), v);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            DimenUtils.dip2px(activity, 30),
                            DimenUtils.dip2px(activity, 30));
                    lp.rightMargin = DimenUtils.dip2px(activity, 5);
                    v.setLayoutParams(lp);
                    lyt_head_icon.addView(v);
                }
                lyt_head_icon.setOnClickListener(this);
                txt_person_amount.setText("想去" + school.getCountWants() + "人"
                        + "   校友" + school.getCountAlready() + "人");
            } else {
                lyt_head_icon.setVisibility(View.GONE);
                lyt_head_flag.setVisibility(View.GONE);
                txt_person_amount.setVisibility(View.GONE);
            }

            // Match mode forces the flag row and avatar strip visible even when there is no user
            // list.
            if (matchMode) {
                lyt_head_flag.setVisibility(View.VISIBLE);
                lyt_head_icon.setVisibility(View.VISIBLE);
                txt_flag.setVisibility(View.VISIBLE);
                txt_flag.setText(((SchoolMatch) activity).setTextStyle(activity.getString(R.string.flag_success_percent, school.getSuccessPercent())));
            }

            if (school.getPics() != null && school.getPics().size() > 0) {
                GlideUtil.load(activity, school.getPics().get(0), img_country);
            }
            tv_countryName_en.setText(school.getNameEn());
            tv_countryName_zh.setText(school.getNameCn());
            txt_univers_index.setText("全球排名 " + school.getRanking());

            // The collect icon reflects isFaved at bind time. The click listener is handed the
            // school, both heart views and the animation.
            if (school != null && school.isFaved()) {
                img_collect.setImageResource(R.drawable.btn_collected);
            } else {
                img_collect.setImageResource(R.drawable.btn_collect);
            }
            img_collect.setOnClickListener(new SchoolCollectClickListener(this, school, img_heart, img_heart2, anim));
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_head_icon:
                int count;
                if (schoolList) {
                    // In a plain list the tag is the school index itself.
                    count = (Integer) v.getTag(R.id.glide_tag_id);
                } else {
                    count = (Integer) v.getTag(R.id.glide_tag_id) - 1;
                }
                MobclickAgent.onEvent(activity, "SchoolWantTo");
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                bundle.putInt("position", count);
                bundle.putString("id", schools.get(count).getId());
                bundle.putString("schoolNameCn", schools.get(count).getNameCn());
                bundle.putString("schoolNameEn", schools.get(count).getNameEn());
                // The result returns to the activity under AppConfig.SCHOOL_WANTTO. The bundle
                // carries flag 2, the list index, and the school's id and both names.
                activity.startActivityForResult(new Intent(activity, CountryOrSchoolWantTo.class).putExtras(bundle), AppConfig.SCHOOL_WANTTO);
                break;

            default:
                break;
        }
    }

    /**
     * Replaces the header's country data and redraws; school rows are unchanged.
     */
    public void setData(CountryInfo country) {
        this.country = country;
        notifyDataSetChanged();
    }

    /**
     * A null list is allowed: getCount then gives 0 rows, or 1 for the header.
     */
    public void setData(List<SchoolInfo> schools) {
        this.schools = schools;
        notifyDataSetChanged();
    }

}
