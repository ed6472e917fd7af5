/*
 * Feeds an ExpandableListView from a list of header strings and a map from each header to its
 * children. Every child lookup goes through the header text, so each header must be a key of the
 * map with a non-null list. Both row kinds use platform layouts that hold a single
 * android.R.id.text1 TextView, filled by the shared text helper.
 */
package com.evvidor.localoffers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Category headers as groups; each header's sub-categories, looked up by the header text, as its
 * children.
 */
public class NeListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;

	public NeListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listDataChild) {
		this.inflater = LayoutInflater.from(context);
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Example: headers ["A", "B"] with "B" mapped to [x, y, z] makes getChildrenCount(1) look
		// up "B" and return 3.
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions. hasStableIds returning false tells the list not to rely on them
		// across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child id is unique only within its group, because every group's children count from 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition));
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		return text(convertView, parent, android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition));
	}

	/**
	 * Inflates only when the list offers no recycled view. A recycled row of the same kind already
	 * holds text1, so only its text is replaced. The label must be a String, which is what these
	 * lists hold.
	 */
	private View text(View convertView, ViewGroup parent, int layout, Object label) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText((String) label);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// The list delivers child clicks only for selectable children. MainActivityTest relies on
		// clicking a child to open the category screen.
		return true;
	}
}
