/*
 * Routes a tap in the cache manager's package/course list by the row's isPackage flag: "1" opens
 * that package's course list, and "0" opens its cached videos directly.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

class PackageItemClickListener implements AdapterView.OnItemClickListener {
	final CacheManagerToPackageAndCourseListActivity activity;
	PackageItemClickListener(CacheManagerToPackageAndCourseListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any other value, null included, does nothing; equals is called on the literal, so a null
		// flag does not throw.
		String isPackage = activity.packages.get(position).getIsPackage();
		// 套餐
		if ("1".equals(isPackage)) {
			CacheManagerToCourseListActivity.open(activity, activity.packages
					.get(position).getId() + "");
		} else if ("0".equals(isPackage)) {
			// 课程
			CacheManagerPackage2VideoActivity.open(activity, activity.packages
					.get(position).getId());
		}
	}

}
