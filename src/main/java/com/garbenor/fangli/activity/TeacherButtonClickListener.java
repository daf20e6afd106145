/*
 * Handles a tap on one teacher button. It highlights the button, greys the teacher tab and every
 * other teacher button, stores the teacher id and reloads the class list filtered by project,
 * grade and teacher together. Each button's view id equals its teacher's id.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.garbenor.fangli.modle.WebCourseTeacher;

class TeacherButtonClickListener implements android.view.View.OnClickListener {

	TeacherButtonClickListener(BuyVideoClassActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view)
	{
		activity.teacherButton.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_no_selected));
		activity.teacherButton.setTextColor(Color.GRAY);
		view.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_selected));
		Button button = (Button) activity.findViewById(((WebCourseTeacher) activity.teachers.get(index)).getId());
		button.setTextColor(Color.parseColor("#499ef3"));
		int i = 0;
		do
		{
			// Visits every teacher index and leaves the tapped one styled as selected.
			if (i >= activity.teachers.size())
			{
				break;
			}
			if (i != index)
			{
				Button button1 = (Button) activity.findViewById(((WebCourseTeacher) activity.teachers.get(i)).getId());
				button1.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_no_selected));
				button1.setTextColor(Color.GRAY);
			}
			i++;
		} while (true);
		activity.teacherId = view.getId();
		// The current projectId and gradeId are passed as they stand.
		activity.filterByProjectGradeTeacher(activity.projectId, activity.gradeId, activity.teacherId);
	}

	final BuyVideoClassActivity activity;
	final int index;
}
