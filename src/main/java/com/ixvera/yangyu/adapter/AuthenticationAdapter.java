/*
 * Lists Authentication beans, showing each one's name and icon resource in a row inflated from one
 * layout. setData replaces the list and triggers a redraw.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.Authentication;

import java.util.List;

public class AuthenticationAdapter extends MyBaseAdapter {

    private Context context;
    private List<Authentication> authentications;

    public AuthenticationAdapter(Context context,
                                 List<Authentication> authentications) {
        this.context = context;
        this.authentications = authentications;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position while the list
        // is unset.
        return authentications == null ? 0 : authentications.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.adapter_authentication_item, null);
        }
        TextView txt_name = ViewHolder.get(convertView, R.id.txt_name);
        ImageView iv_icon = ViewHolder.get(convertView, R.id.iv_icon);
        txt_name.setText(authentications.get(position).getName());
        // getIconId is used as a drawable resource id, so it must name an existing resource.
        iv_icon.setImageResource(authentications.get(position).getIconId());
        return convertView;
    }

    public void setData(List<Authentication> authentications) {
        this.authentications = authentications;
        notifyDataSetChanged();
    }

}
