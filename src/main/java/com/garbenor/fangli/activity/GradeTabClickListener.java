/*
 * Handles the grade tab itself: it drops any single-grade pick, highlights the tab and reloads the
 * class list for the current project. The teacher filter is kept when a teacher is set.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.WebCourseGrade;

class GradeTabClickListener implements android.view.View.OnClickListener {

	GradeTabClickListener(BuyVideoClassActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public void onClick(View view)
	{
		// With no grades loaded, the styling and the page request are skipped, but the filtering
		// below still runs.
		if (activity.grades != null && activity.grades.size() != 0)
		{
			activity.gradeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_selected));
			activity.gradeButton.setTextColor(Color.parseColor("#499ef3"));
			int i = 0;
			do
			{
				if (i >= activity.grades.size())
				{
					break;
				}
				Button button = (Button) activity.findViewById(((WebCourseGrade) activity.grades.get(i)).getId());
				button.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_no_selected));
				button.setTextColor(Color.GRAY);
				i++;
			} while (true);
			// Paging restarts at 1 before eventId124 is pushed, with sort key, sort order, page
			// number and project id in that order.
			activity.pageNo = 1;
			activity.pushEvent(EventCodes.eventId124, new Object[] { activity.sortKey, Integer.valueOf(activity.sortOrder), Integer.valueOf(activity.pageNo), Integer.valueOf(activity.projectId) });
		}
		if (activity.teacherId != 0)
		{
			// 0 is passed in place of gradeId, and activity.gradeId itself is left as it was.
			activity.filterByProjectGradeTeacher(activity.projectId, 0, activity.teacherId);
		} else
		{
			activity.filterByProject(activity.projectId);
		}
	}

	final BuyVideoClassActivity activity;
}
