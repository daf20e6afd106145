package com.garbenor.vyanke.expandablelistviewUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A two-level list of tree nodes. A node's parent and each child are maps with "category_name",
 * "drawable" (shown at the left) and, for children, "description" (shown after the name).
 */
public class TreeViewAdapter extends BaseExpandableListAdapter {

	/** A group: its own map and its children's maps. */
	public static class TreeNode {
		public Object parent;
		public List childs = new ArrayList();
	}

	private final Context context;
	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();

	public TreeViewAdapter(Context context) {
		this.context = context;
	}

	public List<TreeNode> GetTreeNode() {
		return treeNodes;
	}

	public void UpdateTreeNode(List<TreeNode> nodes) {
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
		return treeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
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

	private TextView row(Object item, View convertView, int indent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		view.setPadding(indent, 20, 20, 20);
		view.setCompoundDrawablePadding(10);
		Map map = (Map) item;
		Object drawable = map.get("drawable");
		view.setCompoundDrawablesWithIntrinsicBounds(drawable == null ? 0 : (Integer) drawable, 0, 0, 0);
		Object description = map.get("description");
		view.setText(map.get("category_name") + (description == null || "".equals(description) ? "" : "  " + description));
		return view;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(getGroup(groupPosition), convertView, 20);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return row(getChild(groupPosition, childPosition), convertView, 60);
	}
}
