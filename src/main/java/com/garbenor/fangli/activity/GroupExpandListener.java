/*
 * Moves the selection in the course outline to a group when it expands. Group 0 is left where it
 * is.
 */
package com.garbenor.fangli.activity;

import android.widget.ExpandableListView;

import com.zalsaro.util.Logger;

class GroupExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener {

	GroupExpandListener(BuyVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition)
	{
		if (groupPosition != 0)
		{
			Logger.d("test", "expandableList.setSelectedGroup(groupPosition)");
			activity.expandList.setSelectedGroup(groupPosition);
		}
	}

	final BuyVideoDetailActivity activity;
}
