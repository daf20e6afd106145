/*
 * Handles the teacher tab by falling back to a filter by project and grade only. When teachers are
 * loaded, it first greys each teacher button and requests page 1 again.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.WebCourseTeacher;

class TeacherTabClickListener implements android.view.View.OnClickListener {

	TeacherTabClickListener(BuyVideoClassActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({ "NewApi", "NewApi", "NewApi" })
	@Override
	public void onClick(View view)
	{
		if (activity.grades != null && activity.teachers.size() != 0)
		{
			activity.teacherButton.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_selected));
			activity.teacherButton.setTextColor(Color.parseColor("#499ef3"));
			int i = 0;
			do
			{
				if (i >= activity.teachers.size())
				{
					break;
				}
				Button button = (Button) activity.findViewById(((WebCourseTeacher) activity.teachers.get(i)).getId());
				button.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_no_selected));
				button.setTextColor(Color.GRAY);
				i++;
			} while (true);
			activity.pageNo = 1;
			// eventId124 gets sort key, sort order, page 1 and project id, in the same order
			// GradeTabClickListener uses.
			activity.pushEvent(EventCodes.eventId124, new Object[] { activity.sortKey, Integer.valueOf(activity.sortOrder), Integer.valueOf(activity.pageNo), Integer.valueOf(activity.projectId) });
		}
		// This runs even when the block above is skipped, and the teacher id is not part of this
		// filter.
		activity.filterByProjectGrade(activity.projectId, activity.gradeId);
	}

	final BuyVideoClassActivity activity;
}
