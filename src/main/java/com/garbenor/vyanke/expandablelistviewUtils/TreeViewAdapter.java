/*
 * Serves a list of TreeNode groups to an expandable list view: counts, groups and children are
 * read straight from treeNodes, and both kinds of row are drawn by row, which differs only in the
 * left indent (10 dp for parents, 30 dp for children). The list is held by reference, so
 * UpdateTreeNode and RemoveAll change what the view reads, but nothing here calls
 * notifyDataSetChanged after them. Positions serve as ids, and hasStableIds reports false.
 */
package com.garbenor.vyanke.expandablelistviewUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garbenor.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Two-level list of TreeNodes: a group row per parent and a row per child. Parents and children
 * are maps naming the row in "category_name", with an optional "description" and, for children,
 * a "drawable" icon.
 */
public class TreeViewAdapter extends BaseExpandableListAdapter {

	/**
	 * parent is the group item and childs holds its child items; each may be a Map, which row
	 * reads by key, or any other object, which row shows through String.valueOf.
	 */
	public static class TreeNode {
		public Object parent;
		public List childs = new ArrayList();
	}

	private final Context context;
	/**
	 * Every element must be a TreeNode, because the getters cast without checking; any other
	 * element throws ClassCastException when its group is read.
	 */
	private List treeNodes = new ArrayList();

	public TreeViewAdapter(Context context) {
		this.context = context;
	}

	public List GetTreeNode() {
		return treeNodes;
	}

	/**
	 * Swaps the reference rather than copying, so a later RemoveAll clears the caller's own list.
	 */
	public void UpdateTreeNode(List nodes) {
		treeNodes = nodes;
	}

	public void RemoveAll() {
		treeNodes.clear();
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((TreeNode) treeNodes.get(groupPosition)).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ((TreeNode) treeNodes.get(groupPosition)).parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((TreeNode) treeNodes.get(groupPosition)).childs.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only positions within their group, so they repeat across groups: the first
		// child of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(convertView, getGroup(groupPosition), 10);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return row(convertView, getChild(groupPosition, childPosition), 30);
	}

	private View row(View convertView, Object item, int indentDp) {
		// A given convertView is cast to TextView; this holds for views made by this adapter,
		// since every row it returns is a plain TextView.
		TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
		int padding = DensityUtils.dipToPixel(context, 10);
		row.setPadding(DensityUtils.dipToPixel(context, indentDp), padding, padding, padding);
		row.setCompoundDrawablePadding(padding);
		if (item instanceof Map) {
			Map map = (Map) item;
			Object description = map.get("description");
			// A map with "category_name" "Math" and "description" "Algebra" shows "Math  Algebra";
			// a null or empty description shows just "Math", and a missing name shows "null".
			row.setText(map.get("category_name") + (description == null || "".equals(description) ? "" : "  " + description));
			Object icon = map.get("drawable");
			// A missing or non-Integer "drawable" passes 0, which clears the left icon, so a
			// reused row does not keep the icon of its former item.
			row.setCompoundDrawablesWithIntrinsicBounds(icon instanceof Integer ? (Integer) icon : 0, 0, 0, 0);
		} else {
			// Non-map items show their String.valueOf text; a null item shows "null".
			row.setText(String.valueOf(item));
		}
		return row;
	}
}
