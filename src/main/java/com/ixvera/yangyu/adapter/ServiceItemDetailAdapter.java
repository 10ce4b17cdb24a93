/*
 * Pages through a six-step service introduction as a PagerAdapter. serviceId 1 selects the
 * school-choice arrays and any other id selects the document-service arrays; each page takes its
 * icon, title, optional subtitle and tip text by position. Only the last page shows the buy and
 * comments buttons, and this adapter handles their clicks: comments open AllComments, and buy
 * either finishes the hosting ServiceItemDetail or opens ServiceConfirm with serviceId.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.AllComments;
import com.ixvera.yangyu.activitys.ServiceConfirm;
import com.ixvera.yangyu.activitys.ServiceItemDetail;
import com.ixvera.yangyu.util.StringUtils;

public class ServiceItemDetailAdapter extends PagerAdapter implements View.OnClickListener {

	private Context context;

	/**
	 * Every per-service array must keep six entries to match getCount, because instantiateItem
	 * indexes them by page position.
	 */
	private String[] schoolTitles = new String[] { "择校服务", "第一步", "第二步", "第三步", "第四步", "最后" };
	private String[] documentTitles = new String[] { "文书服务", "第一步", "第二步", "第三步", "第四步", "最后" };
	private int[] schoolTipStrings = new int[] { R.string.chooseschool_tip0, R.string.chooseschool_tip1, R.string.chooseschool_tip2, R.string.chooseschool_tip3, R.string.chooseschool_tip4, R.string.chooseschool_tip5 };
	private int[] schoolIcons = new int[] { R.drawable.icon_chooseschool_0, R.drawable.icon_chooseschool_1, R.drawable.icon_chooseschool_2, R.drawable.icon_chooseschool_4, R.drawable.icon_chooseschool_3, R.drawable.icon_chooseschool_5 };
	/**
	 * The document service reuses the school-choice tip and icon for its last page.
	 */
	private int[] documentTipStrings = new int[] { R.string.doc_service_tip0, R.string.doc_service_tip1, R.string.doc_service_tip2, R.string.doc_service_tip3, R.string.doc_service_tip4, R.string.chooseschool_tip5 };
	private int[] documentIcons = new int[] { R.drawable.icon_docservice_0, R.drawable.icon_docservice_1, R.drawable.icon_docservice_2, R.drawable.icon_docservice_3, R.drawable.icon_docservice_4, R.drawable.icon_chooseschool_5 };

	/**
	 * An empty subtitle marks a page whose subtitle line is hidden in instantiateItem.
	 */
	private String[] schoolSubtitles = new String[] { "", "根据个人信息匹配顾问", "实时数据跟踪+顾问匹配", "顾问详细介绍", "专业申请攻略报告", "" };
	private String[] documentSubtitles = new String[] { "", "下载模板", "上传资料", "沟通文书、等待修改", "完成文书", "" };

	private int serviceId;

	/**
	 * When true, the buy button closes the current ServiceItemDetail screen instead of opening a
	 * confirm screen.
	 */
	private boolean fromDetailPage;

	public ServiceItemDetailAdapter(Context context, int serviceId, boolean fromDetailPage) {
		super();
		this.context = context;
		this.serviceId = serviceId;
		this.fromDetailPage = fromDetailPage;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return 6;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// A fresh page is inflated on every call with no reuse; destroyItem removes it, and
		// isViewFromObject matches by identity because the page view itself is the key object.
		View convertView = View.inflate(context, R.layout.adapter_servicedetail_item_headpage, null);
		ImageView iv_txt = ViewHolder.get(convertView, R.id.img_icon);
		TextView tv_title = ViewHolder.get(convertView, R.id.txt_title);
		TextView tv_txt = ViewHolder.get(convertView, R.id.txt_little_title);
		TextView tv_content = ViewHolder.get(convertView, R.id.txt_content);
		Button btn_service = ViewHolder.get(convertView, R.id.btn_buy_service);
		Button btn_comment = ViewHolder.get(convertView, R.id.btn_service_comments);

		// Because each page is freshly inflated, pages other than position 5 keep the buttons as
		// the layout declares them, with no listeners.
		if (position == 5) {
			btn_service.setVisibility(View.VISIBLE);
			btn_service.setOnClickListener(this);
			btn_comment.setVisibility(View.VISIBLE);
			btn_comment.setOnClickListener(this);
		}

		if (serviceId == 1) {
			iv_txt.setImageResource(schoolIcons[position]);
			tv_title.setText(schoolTitles[position]);
			tv_txt.setText(schoolSubtitles[position]);
			tv_content.setText(context.getResources().getString(schoolTipStrings[position]));
		} else {
			iv_txt.setImageResource(documentIcons[position]);
			tv_title.setText(documentTitles[position]);
			tv_txt.setText(documentSubtitles[position]);
			tv_content.setText(context.getResources().getString(documentTipStrings[position]));
		}
		// The check reads the text just set, so visibility follows the arrays: school page 2 shows
		// its subtitle, and pages 0 and 5 hide it.
		if (StringUtils.isEmpty(tv_txt.getText().toString())) {
			tv_txt.setVisibility(View.GONE);
		} else {
			tv_txt.setVisibility(View.VISIBLE);
		}
		container.addView(convertView);
		return convertView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_service_comments:
				Intent i = new Intent(context, AllComments.class);
				i.putExtra("serviceId", serviceId);
				context.startActivity(i);
				break;
			case R.id.btn_buy_service:
				// The cast requires the context to be a ServiceItemDetail whenever fromDetailPage
				// is true.
				if (fromDetailPage) {
					((ServiceItemDetail) context).finish();
				} else {
					Intent intent = new Intent(context, ServiceConfirm.class);
					intent.putExtra("serviceId", serviceId);
					context.startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

}
