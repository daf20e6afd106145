/*
 * Opens the cached-video screen for the tapped course in the cache manager's course list, looking
 * the course up by its position in the activity's courses.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

class CourseItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final CacheManagerToCourseListActivity activity;

	CourseItemClickListener2(CacheManagerToCourseListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CacheManagerPackage2VideoActivity.open(activity, activity.courses.get(
				position).getId());
		
	}
}
