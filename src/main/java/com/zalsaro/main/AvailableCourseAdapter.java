/*
 * Lists courses that can be added back, each row showing code and name with an add button that
 * moves the course into the draggable course list. The list passed to the constructor or
 * setCourses is kept by reference, so code that changes the list from getCourses() changes what
 * this adapter shows.
 */
package com.zalsaro.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ImageTextView;

import java.util.ArrayList;
import java.util.List;

public class AvailableCourseAdapter extends BaseAdapter {

	/**
	 * Never null after construction, because setCourses swaps in an empty list for null.
	 */
	List courses;
	final CourseManageActivity activity;

	public AvailableCourseAdapter(CourseManageActivity activity,
			List availableCourses) {
		this.activity = activity;
		this.setCourses(availableCourses);
	}

	public JsonWrapper getCourse(int position) {
		// There is no bounds check here, so an out-of-range position throws from List.get.
		return (JsonWrapper) this.courses.get(position);
	}

	public List getCourses() {
		return this.courses;
	}

	public void setCourses(List courses) {
		if (courses != null) {
			this.courses = courses;
		} else {
			this.courses = new ArrayList();
		}
	}

	@Override
	public int getCount() {
		return this.courses.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getCourse(position);
	}

	@Override
	public long getItemId(int position) {
		JsonWrapper course = this.getCourse(position);
		// A null entry gives id -1; any other entry gives its board_id.
		return course == null ? -1L : (long) course.getInt("board_id");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused views keep their inflated layout; only the text and the click listener are
		// rebound below.
		if (convertView == null) {
			convertView = this.activity.getInflater().inflate(
					R.layout.course_manage_available_content, parent, false);
		}

		JsonWrapper course = this.getCourse(position);
		((TextView) convertView.findViewById(R.id.course_manage_course))
				.setText(course.getString("course_code") + " "
						+ course.getString("course"));
		ImageTextView imageTextView = (ImageTextView) convertView
				.findViewById(R.id.course_manage_add);
		imageTextView.setupStyle(R.drawable.course_manage_alias_delete,
				this.activity.getString(R.string.item_mark_hint),
				R.color.dark_green, 2);
		// Each bind creates a new listener holding the current position, which replaces the one
		// from the view's last use.
		imageTextView.setOnClickListener(new AvailableCourseClickListener(this,
				position, course));
		return convertView;
	}
}
