/*
 * Opens the grade-video screen for a tapped courseware item, first inserting a record through
 * cacheManager when none exists for the item's id and the user name.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

class CoursewareItemClickListener implements AdapterView.OnItemClickListener {

	final SingleCoursewareDetailActivity activity;
	
	CoursewareItemClickListener(SingleCoursewareDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes filterList, so that list must match the rows the list view shows.
		final String [] params = { activity.filterList.get(position).getId(), activity.userName };
		int count = activity.cacheManager.queryCountPackageAndCourseNoPacksge(params);
		// only courses not cached yet are recorded
		if (count <= 0) {
			// Single courses store "1" and "0" as the fourth and seventh values, packages "1" and
			// "1"; any other isPackage value inserts nothing.
			if (activity.filterList.get(position).getIsPackage() == 0) {
				String [] params2 = { activity.filterList.get(position).getId(), 
						activity.filterList.get(position).getName(),
						activity.filterList.get(position).getThumbpic(), 
						"1", activity.userName, "123", "0", ""};
				activity.cacheManager.insertTableUpdateTime(params2);
			}
			if (activity.filterList.get(position).getIsPackage() == 1) {
				String [] params2 = { activity.filterList.get(position).getId(), 
						activity.filterList.get(position).getName(),
						activity.filterList.get(position).getThumbpic(), 
						activity.filterList.get(position).getIsPackage()+"", activity.userName, "123", "1", ""};
				activity.cacheManager.insertTableUpdateTime(params2);
			}
		}
		
		// Runs whether or not a row was inserted; Integer.valueOf throws if the id is not numeric.
		VideoCoursewareGrade2VideoActivity.start(activity, Integer.valueOf(activity.filterList.get(position).getId()));
	}
}
