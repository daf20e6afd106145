/*
 * Presents the activity's file groups as an expandable list, where each group is a Map holding a
 * title and a list of FileItem2 entries read straight from the activity's groups field. Child rows
 * show a file's title, summary and age, with a checkbox that appears only in edit mode and follows
 * the activity's selection list. Child rows are tagged true and group rows false, so the
 * long-click listener can tell them apart.
 */
package com.zalsaro.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.util.AppUtils;

import java.util.List;
import java.util.Map;

public class FileExpandableAdapter extends BaseExpandableListAdapter {

	final FileManageActivity activity;

	public FileExpandableAdapter(FileManageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads the group's list without a null check, unlike getChildrenCount, so it relies on
	 * positions within the count that method reported.
	 */
	public FileItem2 getChildItem(int groupPosition, int childPosition) {
		Map map = getGroupMap(groupPosition);

		List list = (List) map.get("list");
		return (FileItem2) list.get(childPosition);
	}

	public Map getGroupMap(int groupPosition) {
		return (Map) activity.groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, and hasStableIds is false, so the list does not rely on them across
		// changes.
		return (long) childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.activity.getInflater().inflate(
					R.layout.file_list_item, parent, false);
		}
		convertView.setTag(true);
		FileItem2 item = this.getChildItem(groupPosition, childPosition);

		final CheckBox checkBox = (CheckBox) convertView
				.findViewById(R.id.check);
		if (activity.editMode) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		// A fresh listener for this row's item replaces any listener from an earlier binding
		// before setChecked runs. Restoring the checked state below therefore fires only this
		// row's listener, whose add or remove agrees with the current selection.
		CompoundButton.OnCheckedChangeListener checkListener = new FileCheckChangeListener(
				this, item);
		checkBox.setOnCheckedChangeListener(checkListener);

		TextView titleText = (TextView) convertView
				.findViewById(R.id.item_title);
		titleText.setText(item.title);
		titleText = (TextView) convertView
				.findViewById(R.id.exercise_material_summary);
		titleText.setText(item.summary);
		titleText = (TextView) convertView.findViewById(R.id.time_ago);
		titleText.setText(AppUtils.timeAgo(item.time));
		// The checked state comes from the activity's selection, not from the recycled view.
		checkBox.setChecked(this.activity.selectedItems.contains(item));
		// Not focusable, so the row itself still receives the click.
		checkBox.setFocusable(false);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Map map = this.getGroupMap(groupPosition);

		List list = (List) map.get("list");
		// A group with no list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.getGroupMap(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Null groups count as zero, so the list is empty until groups are loaded.
		return activity.groups == null ? 0 : activity.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return (long) groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.activity.getInflater().inflate(
					R.layout.file_list_group_item, parent, false);
		}
		TextView titleText = (TextView) convertView
				.findViewById(R.id.title);
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		convertView.setTag(false);
		Map map = this.getGroupMap(groupPosition);
		titleText.setText(AppUtils.toSafeString(map.get("title")));
		// The arrow points up for an expanded group and down for a collapsed one.
		icon.setBackgroundResource(isExpanded ? R.drawable.arrow_up
				: R.drawable.arrow_down);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
