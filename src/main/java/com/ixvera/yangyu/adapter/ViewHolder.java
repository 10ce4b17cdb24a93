/*
 * Caches child views of list rows by id so adapters avoid repeated findViewById calls. The
 * instance form inflates a layout, stores itself as the row's tag and is recovered on reuse by
 * get(context, convertView, ...). Its setters fetch children through getView and fill text,
 * images, visibility or click tags. The static get(view, id) serves adapters that inflate rows
 * themselves and keeps a SparseArray for the row instead.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.GlideUtil;

public class ViewHolder {

	// 保存view
	private View convertView;
	// 缓存的子view
	private SparseArray<View> views;
	// 上下文
	private Context context;
	// item位置
	private int position;

	/**
	 * text click 效果
	 * 
	 * @param viewid
	 * @param position
	 * @param l
	 */
	public void setOnclick(int viewid, int position, View.OnClickListener l) {
		View view = getView(viewid);
		// The position goes under glide_tag_id so a shared listener can tell which row was tapped;
		// a null listener only updates the tag.
		view.setTag(R.id.glide_tag_id, position);
		if (l != null) {
			view.setOnClickListener(l);
		}
	}

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.context = context;
		this.position = position;
		this.views = new SparseArray<View>();
		// Passing parent with attachToRoot false applies the parent's layout params without adding
		// the view; adapters return it through getConvertView.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// 缓存布局
		convertView.setTag(this);
	}

	/**
	 * 对于convertView的复用。取得ViewHolder
	 * 
	 * @param context
	 * @param convertView
	 * @param parent
	 * @param layoutId
	 * @param position
	 * @return
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// On reuse, convertView's plain tag must be a ViewHolder; only position is refreshed,
			// and the cached children stay valid because the layout is the same.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}

		return holder;
	}

	/**
	 * 取得ViewHolder中保持的整个layout布局
	 * 
	 * @return
	 */
	public View getConvertView() {
		return convertView;
	}

	/**
	 * 取得layout中的每个view。先从SparseArray中取得，
	 * 若没有使用view的findbyid找到
	 * @param viewId
	 * @return
	 */
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			// A missing id is stored as null, which SparseArray treats as absent, so the next call
			// searches again.
			views.put(viewId, view);
		}

		return (T) view;
	}

	/**
	 * SparseArray  记录view访问，从SparseArray中容易取得
	 *
	 * @param view
	 * @param viewId
	 * @param <T>
	 * @return
	 */
	public static <T extends View> T get(View view, int viewId) {
		// The cast requires the row's plain tag to be null or a SparseArray, so this form must not
		// be used on rows built by the instance form.
		SparseArray<View> viewSparseArray = (SparseArray<View>) view.getTag();
		if (viewSparseArray == null) {
			viewSparseArray = new SparseArray<View>();
			view.setTag(R.id.glide_tag_id, viewSparseArray);
		}
		View childView = viewSparseArray.get(viewId);
		if (childView == null) {
			childView = view.findViewById(viewId);
			viewSparseArray.put(viewId, childView);
		}
		return (T) childView;
	}

	/**
	 * 给textview设置数据
	 *
	 * @param viewId
	 * @param text
	 */
	public void setText(int viewId, String text) {
		TextView textView = getView(viewId);
		// String.valueOf turns a null text into the word "null" instead of failing.
		textView.setText(new StringBuilder(String.valueOf(text)).toString());
	}

	/**
	 * 给textview设置数据
	 *
	 * @param viewId
	 * @param textId 要设置字符串的id
	 */
	public void setText(int viewId, int textId) {
		TextView textView = getView(viewId);
		textView.setText(textId);
	}

	public void setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
	}

	public void setImageBitmap(int viewId, Bitmap bm) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bm);
	}

	/**
	 * 给imageview设置url图片
	 * 
	 * @param viewId
	 * @param url
	 * @return
	 */
	public ImageView setImageUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		// Images load through GlideUtil with the holder's context; setHeadImageUrl uses the
		// load_head variant.
		GlideUtil.load(context, url, view);
		return view;
	}

	/**
	 * 给imageview设置URL图片
	 * 
	 * @param viewId
	 * @param url
	 */
	public void setHeadImageUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		GlideUtil.load_head(context, url, view);
	}

	/**
	 * 设置view显示与隐藏
	 * 
	 * @param viewId
	 * @param visiable
	 */
	public void setViewVisiable(int viewId, int visiable) {
		View v = getView(viewId);
		v.setVisibility(visiable);
	}

	/**
	 * 取得颜色
	 *
	 * @param colorId
	 * @return
	 */
	public int getColor(int colorId) {
		return context.getResources().getColor(colorId);
	}

}
