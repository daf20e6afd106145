/*
 * Moves one course from the draggable course list into the selected adapter's list, flags the
 * change, then redraws and resizes both lists.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.JsonWrapper;

final class SelectedCourseClickListener implements View.OnClickListener {
	final CourseManageAdapter outer;
	final int position;
	final JsonWrapper course;

	SelectedCourseClickListener(CourseManageAdapter outer, int position,
			JsonWrapper course) {
		this.outer = outer;
		this.position = position;
		this.course = course;
	}

	@Override
	public void onClick(View view) {
		// add to available courses
		outer.activity.courseChanged = true;
		// Removes by the position captured when the row was bound; the redraws below rebind rows
		// so their listeners get fresh positions.
		outer.getSourceItems().remove(position);
		outer.activity.selectedAdapter.getCourses().add(course);

		outer.activity.selectedAdapter.notifyDataSetChanged();
		outer.notifyDataSetChanged();
		outer.activity.resizeCourseList();
		outer.activity.resizeSelectedList();
	}

}
