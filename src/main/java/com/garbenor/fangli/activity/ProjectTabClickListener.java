/*
 * Handles the project tab. With projects loaded, it greys every project button, clears the project
 * choice, restyles the grade and teacher tabs and refreshes the whole list. With none loaded, it
 * does nothing.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.WebCourseProject;

class ProjectTabClickListener implements android.view.View.OnClickListener {

	ProjectTabClickListener(BuyVideoClassActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public void onClick(View view)
	{

		if (activity.projects == null || activity.projects.size() == 0)
		{
			return;
		}
		activity.projectButton.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_selected));
		activity.projectButton.setTextColor(Color.parseColor("#499ef3"));
		int i = 0;
		do
		{
			if (i >= activity.projects.size())
			{
				break;
			}
			Button button = (Button) activity.findViewById(((WebCourseProject) activity.projects.get(i)).getId());
			button.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_no_selected));
			button.setTextColor(Color.GRAY);
			// Both steps sit inside the loop, so with three projects the empty filter event is
			// pushed three times and projectId is set to 0 on each pass.
			activity.pushEvent(EventCodes.GET_PROJECT_FILTER, "");
			activity.projectId = 0;
			i++;
		} while (true);

		//年级 的按钮
		activity.gradeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_selected));
		activity.gradeButton.setTextColor(Color.parseColor("#499ef3"));
		activity.teacherButton.setBackground(activity.getResources().getDrawable(R.drawable.button_course_status_no_selected));
		activity.teacherButton.setTextColor(Color.parseColor("#499ef3")); //老师的按钮
		// onRefresh runs after projectId has been reset, so the reload sees 0.
		activity.onRefresh(); //这个界面的数据全部刷新

	}

	final BuyVideoClassActivity activity;
}
