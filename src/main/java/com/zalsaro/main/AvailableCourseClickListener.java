/*
 * Handles the add button on an available-course row, running the same steps as
 * SelectedCourseClickListener in the opposite direction.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.JsonWrapper;

/**
 * 将可选课程移回课程列表
 */
final class AvailableCourseClickListener implements View.OnClickListener {
	final AvailableCourseAdapter outer;
	final int position;
	final JsonWrapper course;

	AvailableCourseClickListener(AvailableCourseAdapter outer, int position,
			JsonWrapper course) {
		this.outer = outer;
		this.position = position;
		this.course = course;
	}

	@Override
	public void onClick(View view) {
		// move back to the course list
		outer.activity.courseChanged = true;
		// Removes by the index captured when the row was bound; both redraws below rebuild rows
		// with current indices.
		outer.courses.remove(position);
		// The course object itself moves across, keeping its alias and every other field.
		outer.activity.courseAdapter.getSourceItems().add(course);

		outer.activity.courseAdapter.notifyDataSetChanged();
		outer.notifyDataSetChanged();
		outer.activity.resizeCourseList();
		outer.activity.resizeSelectedList();
	}

}
