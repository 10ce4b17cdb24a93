/*
 * Base for list adapters that bind one layout per row. getView gets a ViewHolder for the position
 * and hands it, with the item and position, to the subclass's convert. It holds the list, which
 * may be null for no rows, and offers setData to swap it. It also provides helpers for toasts,
 * colours and analytics events.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.ixvera.yangyu.app.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter implements View.OnClickListener {
    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonAdapter(Context context, int layoutId, List<T> list) {
        mContext = context;
        mLayoutId = layoutId;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList!= null ? mList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Gives null for a null or empty list instead of throwing; other out-of-range positions
        // still throw from List.get.
        return mList != null && mList.size() > 0 ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public void setData(List<T> list){
        mList = list;
        notifyDataSetChanged();
    }

    public abstract void convert(ViewHolder vh, T item, int position);

    /**
     * Empty by default, so registering this adapter as a click listener has no effect unless a
     * subclass overrides onClick.
     */
    @Override
    public void onClick(View view) {}
    
    protected void umengEvent(String TAG) {
        // Events are sent only when AppConfig.DEBUG is false and a context exists.
        if (!AppConfig.DEBUG && mContext != null)
            MobclickAgent.onEvent(mContext, TAG);
    }
    
    protected void showToast(int textResId) {
        Toast.makeText(mContext, mContext.getResources().getText(textResId),
                Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    protected int getColor(int resId) {
        return mContext.getResources().getColor(resId);
    }

}
