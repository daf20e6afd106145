/*
 * Handles a tap on one of the grade buttons, one per entry of activity.grades. It highlights the
 * tapped button, greys the grade tab and every other grade button, stores the grade id and reloads
 * the class list by project and grade. The teacher is added to the filter when one is chosen. Each
 * button's view id equals its grade's id, which is how buttons are found and how the id is read
 * back.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.garbenor.fangli.modle.WebCourseGrade;

//动态生成的 年级 按钮的点击处理
class GradeButtonClickListener implements android.view.View.OnClickListener {

	GradeButtonClickListener(BuyVideoClassActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view)
	{
		activity.gradeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_no_selected));
		activity.gradeButton.setTextColor(Color.GRAY);
		view.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_selected));
		Button button = (Button) activity.findViewById(((WebCourseGrade) activity.grades.get(index)).getId());
		button.setTextColor(Color.parseColor("#499ef3"));
		int i = 0;
		do
		{
			// Walks every grade index and skips the tapped one, so that button keeps its new
			// selected look.
			if (i >= activity.grades.size())
			{
				break;
			}
			if (i != index)
			{
				Button button1 = (Button) activity.findViewById(((WebCourseGrade) activity.grades.get(i)).getId());
				button1.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_no_selected));
				button1.setTextColor(Color.GRAY);
			}
			i++;
		} while (true);
		activity.gradeId = view.getId();
		// teacherId 0 means no teacher is chosen, so the filter then uses project and grade only.
		if (activity.teacherId != 0)
		{
			activity.filterByProjectGradeTeacher(activity.projectId, activity.gradeId, activity.teacherId);
		} else
		{
			activity.filterByProjectGrade(activity.projectId, activity.gradeId);
		}
	}

	final BuyVideoClassActivity activity;
	final int index;
}
