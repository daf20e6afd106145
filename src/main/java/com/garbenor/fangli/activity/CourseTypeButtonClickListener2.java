/*
 * Handles a tap on one of the course-type buttons built by CourseTypeButtonHandler. It resets
 * every button in the list to the unselected background and black text, stores the tapped view's
 * id as keywordThree, and pushes eventId135 with all five keywords.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.vyanke.model.VideoCourseType;

import java.util.List;

class CourseTypeButtonClickListener2 implements OnClickListener {

	final CourseTypeButtonHandler handler;
	final List<VideoCourseType> courseTypes;
	
	CourseTypeButtonClickListener2(CourseTypeButtonHandler handler, List<VideoCourseType> courseTypes)
	{
		this.handler = handler;
		this.courseTypes = courseTypes;
	}
	
	@Override
	public void onClick(View view) {
		
		// Buttons are looked up by course-type id, which the handler set as each button's view id.
		for (int i = 0; i < courseTypes.size(); i++) {
			Button typeButton = (Button) handler.activity
					.findViewById(courseTypes.get(i).getId());
			typeButton
					.setBackground(handler.activity.getResources()
							.getDrawable(R.drawable.unselected_btn_bg));
			typeButton.setTextColor(Color.BLACK);
		}

		handler.activity.keywordThree = view.getId() + "";
		handler.activity.pushEvent(EventCodes.eventId135, handler.activity.keywordOne, handler.activity.keywordTwo, handler.activity.keywordThree, handler.activity.keywordFour,handler.activity.keywordFive);
		// thirdTabButton is also shown unselected once a course type is picked.
		handler.activity.thirdTabButton.setBackground(handler.activity.getResources().getDrawable(R.drawable.unselected_btn_bg));
		handler.activity.thirdTabButton.setTextColor(Color.BLACK);

	}
}
