/*
 * Jumps the city list to the section tapped on the index bar, using sectionIndexer to map the
 * label to a list position.
 */
package com.ixvera.yangyu.views.cityselect;

class SectionClickListener implements BladeView.OnItemClickListener {
    final SelectCtiyActivity activity;

    SectionClickListener(SelectCtiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String s) {
        // Labels missing from the map are ignored.
        if (activity.sectionIndexer.get(s) != null) {
            activity.cityList.setSelection(activity.sectionIndexer.get(s));
        }
    }
}
