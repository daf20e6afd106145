/*
 * Handles taps on a lesson row in the course outline of BuyVideoDetailActivity. Trial lessons open
 * straight in the player; any other lesson shows a dialog asking the user to buy the course first.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalsaro.util.Logger;
import com.zalsaro.view.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

class ChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {

	ChildClickListener(BuyVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		
	    Logger.d("test", "setOnChildClickListener");
		String tv=new String();	
		tv="parent id:"+String.valueOf(groupPosition)+","+"children id:"+String.valueOf(childPosition);
		
		// categories holds one map per group, and its "children" entry is a list with one map per
		// lesson. A wrong index or value type throws here instead of being skipped.
		HashMap<String,Object> parentCategory = activity.categories.get(groupPosition);
		
		ArrayList<HashMap<String,Object>> childCategory = (ArrayList<HashMap<String, Object>>) parentCategory.get("children");
			
			HashMap<String, Object> subCategory = childCategory.get(childPosition);
			// cat_id must be an Integer, and the "description" value is what marks a lesson as a
			// trial.
			int courseItemId = (Integer) subCategory.get("cat_id");
			String des = (String) subCategory.get("category_name");
			String type = (String) subCategory.get("description");
			
				// 试听课程直接进入播放，付费课程提示购买
				if ("试听".equals(type)) {
					// The id is prefixed with "@", so cat_id 42 is passed as "@42".
					VideoCoursewareDetailActivity.launchWithCollection(activity, "@" + courseItemId, false);
					
				} else {
					CustomAlertDialogBuilder builder;
					
				builder = new CustomAlertDialogBuilder(activity);
						builder.setTitle("付费课程，请购买课程后再来观看");
						
						builder.setPositiveButton("好的", null);
						
						builder.create().show();
				}
		
		// Returning false leaves the click unconsumed for the list view.
		return false;
	}

	

	final BuyVideoDetailActivity activity;
}
