/*
 * Handles a tap that clears the teacher keyword set by TeacherButtonClickListener2. It resets
 * every button named by fourthList to the plain style, highlights the tapped view, empties
 * keywordTwo and pushes eventId135 with all five keywords.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.vyanke.model.VideoTeacher;

class TeacherFilterClickListener implements OnClickListener {

	TeacherFilterClickListener(
			SingleCoursewareDetailActivity singlecoursewaredetailactivity) {
		super();
		activity = singlecoursewaredetailactivity;
	}

	@SuppressLint("NewApi") public void onClick(View v) {
		if (activity.fourthList != null) {
			for (int i = 0; i < activity.fourthList.size(); i++) {
				// Each VideoTeacher id must match a button currently in the layout, because a null
				// result from findViewById would throw on the next call.
				Button btn = (Button) activity
						.findViewById(((VideoTeacher) activity.fourthList.get(i)).getId());
				@SuppressWarnings("deprecation")
				Drawable btnDrawable = activity.getResources().getDrawable(
						R.drawable.custom_button_bg);
				btn.setBackground(btnDrawable);
				btn.setTextColor(Color.BLACK);
			}
		}
		@SuppressWarnings("deprecation")
		Drawable btnDrawable2 = activity.getResources().getDrawable(
				R.drawable.course_first_button_orange_bg);
		// Applied after the reset loop so the tapped view stays highlighted; the view must be a
		// Button for the cast.
		v.setBackground(btnDrawable2);
		((Button) v).setTextColor(Color.WHITE);
		activity.keywordTwo = "";
		activity.pushEvent(EventCodes.eventId135,
				activity.keywordOne, activity.keywordTwo,
				activity.keywordThree, activity.keywordFour,
				activity.keywordFive);
	}

	final SingleCoursewareDetailActivity activity;
}
