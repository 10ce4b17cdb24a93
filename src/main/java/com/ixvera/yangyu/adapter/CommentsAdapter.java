/*
 * Lists evaluations, each row showing the text, the author's alias and head picture, a formatted
 * submit time and a star rating. A null list gives no rows, and setData replaces it and redraws.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.EvaluationData;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.views.CircleImageView;

import java.util.List;

public class CommentsAdapter extends MyBaseAdapter {

    private Context context;
    private List<EvaluationData> evaluations;

    public CommentsAdapter(Context context, List<EvaluationData> evaluations) {
        this.context = context;
        this.evaluations = evaluations;
    }

    @Override
    public int getCount() {
        return evaluations == null ? 0 : evaluations.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.adapter_comment_item, null);
        }
        TextView txt_comment_content = ViewHolder.get(convertView, R.id.txt_comment_content);
        TextView txt_student_name = ViewHolder.get(convertView, R.id.txt_student_name);
        TextView txt_comment_time = ViewHolder.get(convertView, R.id.txt_comment_time);
        CircleImageView iv_student_head = ViewHolder.get(convertView, R.id.iv_student_head);
        RatingBar rb_comment_score = ViewHolder.get(convertView, R.id.rb_comment_score);

        // A newline is appended to the comment text, leaving an empty line at its end in the row.
        txt_comment_content.setText(evaluations.get(position).getEvaluation() + "\n");
        // Each evaluation must carry a user, since alias and icon are read from it without a null
        // check.
        txt_student_name.setText(evaluations.get(position).getUser().getAlias());
        txt_comment_time.setText(StringUtils.formatTime2(evaluations.get(position).getSubTime()));
        String headUrl = evaluations.get(position).getUser().getIcon();

        // With no head URL a default picture is set, so a recycled row never shows another user's
        // picture.
        if (!StringUtils.isEmpty(headUrl)) {
            GlideUtil.load_head(context, headUrl,
                    iv_student_head);
        } else {
            iv_student_head.setImageResource(R.drawable.head_no_pic);
        }

        // getFraction is passed straight to the RatingBar as the number of stars.
        rb_comment_score.setRating(evaluations.get(position).getFraction());

        return convertView;
    }

    public void setData(List<EvaluationData> evaluations) {
        this.evaluations = evaluations;
        notifyDataSetChanged();
    }

}
