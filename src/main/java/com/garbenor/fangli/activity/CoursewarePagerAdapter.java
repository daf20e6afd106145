/*
 * Feeds a ViewPager from a list of VideoCourseware. Each page is the decor view of a child
 * activity started through the activity group's LocalActivityManager. instantiateItem hands that
 * same view back to the pager, so isViewFromObject can match pages by identity.
 */
package com.garbenor.fangli.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garbenor.fangli.modle.VideoCourseware;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per courseware category: the category's course list (SingleCoursewareDetailActivity),
 * run inside the home screen's activity group and titled with the category's name.
 */
class CoursewarePagerAdapter extends PagerAdapter {

	private final ActivityGroup group;
	private List items = new ArrayList();

	CoursewarePagerAdapter(ActivityGroup group) {
		this.group = group;
	}

	/**
	 * Only the list reference changes and notifyDataSetChanged is not called, so the caller has to
	 * notify the pager after setting new items.
	 */
	void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((VideoCourseware) items.get(position)).getClass_name();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		VideoCourseware courseware = (VideoCourseware) items.get(position);
		Intent intent = new Intent(group, SingleCoursewareDetailActivity.class);
		intent.putExtra("VideoCourseware", courseware);
		// The child activity id is "courseware" plus the position, so the first page is
		// courseware0 and each position has its own id within the group.
		View page = group.getLocalActivityManager()
				.startActivity("courseware" + position, intent).getDecorView();
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view leaves the container; no call here ends the child activity in the group.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
