/*
 * Flattens a list of ProfessionDir groups into one list of professions for a sticky-header list,
 * where each row's header is its group's name and the list can jump to a group's first row. The
 * constructor makes one pass that builds the flat professions list, a per-row headerTitles list
 * and a per-group DirSection with title and count. It then builds sectionStarts from the group
 * sizes. getHeaderId, getPositionForSection and getSectionForPosition all answer from these, and
 * the data stays fixed after construction.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.ProfessionDir;
import com.ixvera.yangyu.bean.ProfessionInfo;
import com.ixvera.yangyu.views.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业分类
 *
 */
public class ProfessionDirAdapter extends MyBaseAdapter implements
		SectionIndexer, StickyListHeadersAdapter {

	private Context context;

	private List<ProfessionDir> dirs;

	private List<ProfessionInfo> professions;

	private List<DirSection> sections;

	private int[] sectionStarts;
	private List<String> headerTitles;

	/**
	 * Every dir must have a non-null professions list; a null dirs gives zero rows and a
	 * sectionStarts of just [0].
	 */
	public ProfessionDirAdapter(Context context, List<ProfessionDir> dirs) {
		this.context = context;
		this.dirs = dirs;
		professions = new ArrayList<ProfessionInfo>();
		sections = new ArrayList<DirSection>();
		headerTitles = new ArrayList<String>();
		for (int i = 0; dirs != null && i < dirs.size(); i++) {
			DirSection ds = new DirSection();
			ds.title = dirs.get(i).getName();
			ds.count = dirs.get(i).getProfessions().size();
			sections.add(ds);
			for (int j = 0; j < dirs.get(i).getProfessions().size(); j++) {
				professions.add(dirs.get(i).getProfessions()
						.get(j));
				headerTitles.add(dirs.get(i).getName());
			}
		}
		sectionStarts = computeSectionStarts();
	}

	/**
	 * 计算每个section的开始position
	 */
	private int[] computeSectionStarts() {
		// Running sums of group sizes: groups of 3, 2 and 4 professions give [0, 3, 5], and the
		// last group's size is not needed.
		List<Integer> sectionStarts = new ArrayList<Integer>();
		sectionStarts.add(0);
		int position = 0;
		for (int i = 1; dirs != null && i < dirs.size(); i++) {
			position += dirs.get(i - 1).getProfessions().size();
			sectionStarts.add(position);
		}
		int[] ss = new int[sectionStarts.size()];
		for (int i = 0; i < sectionStarts.size(); i++) {
			ss[i] = sectionStarts.get(i);
		}
		return ss;
	}

	@Override
	public int getCount() {
		return professions.size();
	}

	@Override
	public long getHeaderId(int position) {
		// Walks the running total of counts: with counts 3, 2 and 4, position 4 is not below 3 but
		// is below 5, so the header id is 1. A position past the end gets sections.size().
		int sum = 0;
		for (int i = 0; i < sections.size(); i++) {
			sum += sections.get(i).count;
			if (position < sum) {
				return i;
			}
		}
		return sections.size();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_professiondir_header, null);
		}
		TextView txt_header = (TextView) convertView.findViewById(R.id.txt_header);
		// headerTitles has one entry per row, so the header text is that row's group name.
		txt_header.setText(headerTitles.get(position));
		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last group instead of throwing.
		if (section >= sectionStarts.length) {
			section = sectionStarts.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionStarts[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the group before the first start greater than position: with starts [0, 3, 5],
		// position 4 gives 1, and positions 5 and up find no such start and give 2.
		for (int i = 0; i < sectionStarts.length; i++) {
			if (position < sectionStarts[i]) {
				return i - 1;
			}
		}
		return sectionStarts.length - 1;
	}

	@Override
	public Object[] getSections() {
		// The sections are the DirSection objects in group order.
		return sections.toArray();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.adapter_professiondir_item, null);
		}
		TextView txt_profession_name = ViewHolder.get(convertView,
				R.id.txt_profession_name);
		TextView btn_is_propose = ViewHolder.get(convertView,
				R.id.btn_is_propose);
		txt_profession_name.setText(professions.get(position).getName());
		// A trump profession shows the btn_is_propose view; the others hide it.
		btn_is_propose.setVisibility(professions.get(position).isTrump() ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	class DirSection {
		public String title;
		public int count;
	}
}
