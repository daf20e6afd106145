/*
 * Adapts a raw list of JsonWrapper group nodes to an expandable list, where each group's getList()
 * holds its child nodes and ChapterActivity.createSectionView builds every child row. A group
 * flagged "single" that has at least one note is drawn as its first note's section row instead of
 * a header. Any other group gets a header with its "title" and an open or closed icon that follows
 * its expansion state. A non-empty "url" hides that icon and makes the header open WebViewActivity
 * through ChapterWebLinkClickListener. Ids are plain positions and hasStableIds reports false, so
 * they are not kept across data changes.
 */
package com.zalsaro.main;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.network.JsonWrapper;

import java.util.List;

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

    final ChapterActivity activity;
    /**
     * Raw list whose elements must be JsonWrapper, because every accessor casts them; it may be
     * null, which getGroupCount treats as zero groups.
     */
    private List groups;

    public ChapterExpandableAdapter(ChapterActivity activity, List groups) {
        this.activity = activity;
        this.groups = groups;
    }

    public JsonWrapper getGroupNode(int groupPosition) {
        return (JsonWrapper) groups.get(groupPosition);
    }

    public JsonWrapper getChildNode(int groupPosition, int childPosition) {
        // Children come from the group node's own list, so positions index straight into it, for
        // example child 2 of group 0 is groups[0].getList()[2].
        return (JsonWrapper) getGroupNode(groupPosition).getList().get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildNode(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is not reused, so a new section view is built for every bind, with true
        // passed for child rows against false for single-group rows.
        return activity.createSectionView(getChildNode(groupPosition, childPosition), true);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroupNode(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupNode(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        JsonWrapper node = getGroupNode(groupPosition);
        // A "single" group with an empty list falls through and is drawn as an ordinary header.
        if (node.getBoolean("single")) {
            List notes = node.getList();
            if (notes.size() > 0) {
                return activity.createSectionView((JsonWrapper) notes.get(0), false);
            }
        }
        // The header is inflated fresh each time instead of reusing convertView, so stale click
        // listeners from a previous url group never carry over.
        convertView = activity.getInflater().inflate(R.layout.list_expandable_chapter_category, parent, false);
        ((TextView) convertView.findViewById(R.id.chapter_category_name)).setText(node.getString("title"));
        ImageView image = (ImageView) convertView.findViewById(R.id.chapter_category_img);
        image.setBackgroundResource(isExpanded ? R.drawable.chapter_open : R.drawable.chapter_close);
        String url = node.getString("url");
        // The icon is hidden only for link headers, and a header without a url keeps no click
        // listener of its own.
        if (!TextUtils.isEmpty(url)) {
            image.setVisibility(View.GONE);
            convertView.setOnClickListener(new ChapterWebLinkClickListener(this, url));
        }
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
