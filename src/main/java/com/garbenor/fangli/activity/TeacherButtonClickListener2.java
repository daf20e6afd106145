/*
 * Handles a tap on one of the teacher buttons built by TeacherButtonsHandler. It resets every
 * teacher button to the plain style, stores the tapped button's id as keywordTwo, pushes
 * eventId135 with all five keywords, and returns fourthTabButton to the plain style.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.vyanke.model.VideoTeacher;

import java.util.List;

class TeacherButtonClickListener2 implements OnClickListener {

	TeacherButtonClickListener2(TeacherButtonsHandler teacherbuttonshandler,
			List list) {
		super();
		this.teachers = list;
		activity = teacherbuttonshandler.activity;
	}

	public void onClick(View v) {
		for (int i = 0; i < teachers.size(); i++) {
			Button btn = (Button) activity
					.findViewById(((VideoTeacher) teachers.get(i)).getId());
			@SuppressWarnings("deprecation")
			Drawable btnDrawable = activity.getResources().getDrawable(
					R.drawable.custom_button_bg);
			btn.setBackground(btnDrawable);
			btn.setTextColor(Color.BLACK);
		}
		// The view id doubles as the teacher id, because the handler sets each button's id from
		// VideoTeacher.getId; for example, id 12 gives keywordTwo "12".
		activity.keywordTwo = "" + v.getId();
		activity.pushEvent(EventCodes.eventId135,
				activity.keywordOne, activity.keywordTwo,
				activity.keywordThree, activity.keywordFour,
				activity.keywordFive);

		activity.fourthTabButton.setBackground(activity.getResources()
				.getDrawable(R.drawable.custom_button_bg));
		activity.fourthTabButton.setTextColor(Color.BLACK);
	}
	final List teachers;
	final SingleCoursewareDetailActivity activity;
}
