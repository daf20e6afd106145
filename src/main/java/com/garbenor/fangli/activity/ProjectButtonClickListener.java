/*
 * Handles a tap on one project button. It marks the button selected, greys the project tab and
 * every other project button, stores the project id and pushes a filter request for that project.
 * It then restyles the grade and teacher tabs as selected and reloads the class list for the
 * project. Button view ids equal project ids.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.WebCourseProject;

class ProjectButtonClickListener implements android.view.View.OnClickListener {

	ProjectButtonClickListener(BuyVideoClassActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view)
	{
		activity.projectButton.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_no_selected));
		activity.projectButton.setTextColor(Color.GRAY);
		view.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_selected));
		Button button = (Button) activity.findViewById(((WebCourseProject) activity.projects.get(index)).getId());
		button.setTextColor(Color.parseColor("#499ef3"));
		int i = 0;
		do
		{
			// Covers every project index and skips the tapped one.
			if (i >= activity.projects.size())
			{
				break;
			}
			if (i != index)
			{
				Button button1 = (Button) activity.findViewById(((WebCourseProject) activity.projects.get(i)).getId());
				button1.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_no_selected));
				button1.setTextColor(Color.GRAY);
			}
			i++;
		} while (true);
		activity.projectId = view.getId();
		// The filter request carries the new projectId, which is set just above, and the list
		// filter below uses the same id.
		activity.pushEvent(EventCodes.GET_PROJECT_FILTER, new Object[] { Integer.valueOf(activity.projectId) });
		activity.gradeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_selected));
		activity.gradeButton.setTextColor(Color.parseColor("#499ef3"));
		activity.teacherButton.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_selected));
		activity.teacherButton.setTextColor(Color.parseColor("#499ef3"));
		activity.filterByProject(activity.projectId);
	}

	final BuyVideoClassActivity activity;
	final int index;
}
