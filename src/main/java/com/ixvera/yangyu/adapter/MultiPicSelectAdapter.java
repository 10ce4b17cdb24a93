/*
 * Shows a grid of square image cells, optionally followed by one add-button cell after the last
 * image. getCount and isAddPosition both place the add cell at the index equal to the list size,
 * and getView uses that to choose between the add drawable and loading the image at that position.
 * setData replaces the list and refreshes the grid.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.util.DimenUtils;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.SystemParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取多张图片的适配器
 */
public class MultiPicSelectAdapter extends MyBaseAdapter {
	private Context context;
	private boolean showAddButton;
	private List<ImageItem> imageList = new ArrayList<ImageItem>();
	private int dipPadding;
	private SystemParams systemParams;
	
	/**
	 * 选取多张图片
	 * @param dipPadding 内边距的dimen
	 */
	public MultiPicSelectAdapter(Context context, List<ImageItem> dataList,
			int dipPadding, boolean showAddButton) {
		this.dipPadding = dipPadding;
		this.context = context;
		this.imageList = dataList;
		this.showAddButton = showAddButton;
		systemParams = SystemParams.getInstance((Activity) context);
	}

	@Override
	public int getCount() {
		if(showAddButton){
			// Once the list size reaches AppConfig.MAX_IMAGE_SIZE, the count equals the list size,
			// so the add cell drops off the end; below that limit, 3 images give 4 cells, the
			// fourth being the add button.
			return imageList==null ? 1 : (imageList.size()==AppConfig.MAX_IMAGE_SIZE ? AppConfig.MAX_IMAGE_SIZE : imageList.size()+1);
		}
		else {
			return imageList==null ? 0 : imageList.size();
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	private boolean isAddPosition(int position){
		// A null list counts as size 0, so the add cell then becomes the first and only cell.
		return position==(imageList==null ? 0 : imageList.size());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, R.layout.adapter_grid_pic_item, null);
		
		//初始化展示控件
		ImageView imgPic = ViewHolder.get(convertView, R.id.img_pic);
		View viewAbove = ViewHolder.get(convertView, R.id.view_aboveimg);	
		// Each side is a quarter of the screen width minus the padding converted from dip; a 1080
		// px screen with padding of 40 px gives 260 px squares.
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				(systemParams.screenWidth-DimenUtils.dip2px(context, dipPadding))/4,
				(systemParams.screenWidth-DimenUtils.dip2px(context, dipPadding))/4));
		
		if(showAddButton && isAddPosition(position)){
			imgPic.setImageResource(R.drawable.btn_add_pic);
			viewAbove.setVisibility(View.GONE);
		}
		else {
			viewAbove.setVisibility(View.VISIBLE);			
			ImageItem imgItem = imageList.get(position);
			// Sources starting with http load the thumbnail path; all other sources load the
			// small-image path.
			if(imgItem.getSourcePath().startsWith("http")){
				GlideUtil.load(context, imgItem.getThumbnailPath(), imgPic);
			}
			else {
				GlideUtil.load(context, imgItem.getSmallImagePath(), imgPic);
			}
		}		
				
		return convertView;
	}
	
	public void setData(List<ImageItem> dataList) {
		this.imageList = dataList;
		notifyDataSetChanged();
	}
}
