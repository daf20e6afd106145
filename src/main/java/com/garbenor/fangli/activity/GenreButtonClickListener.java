/*
 * Handles a tap that clears the fourth filter keyword. It resets each button named by secondList
 * to the plain style, highlights the tapped view, empties keywordFour and pushes eventId135 with
 * all five keywords.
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
import com.garbenor.vyanke.model.VideoGenre;

class GenreButtonClickListener implements OnClickListener {

	GenreButtonClickListener(SingleCoursewareDetailActivity singlecoursewaredetailactivity) {
		super();
		activity = singlecoursewaredetailactivity;
	}

	@SuppressLint("NewApi") public void onClick(View v) {
		if (activity.secondList != null) {
			// Each VideoGenre id must match a button already in the activity's view tree, because
			// the result of findViewById is used without a null check.
			for (int i = 0; i < activity.secondList.size(); i++) {
				Button btn = (Button) activity.findViewById(((VideoGenre) activity.secondList.get(i)).getId());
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
		// The tapped view is styled after the reset loop so that its highlight survives, and it
		// must be a Button for the text colour cast.
		v.setBackground(btnDrawable2);
		((Button) v).setTextColor(Color.WHITE);
		activity.keywordFour = "";
		activity.pushEvent(EventCodes.eventId135,
				activity.keywordOne, activity.keywordTwo,
				activity.keywordThree, activity.keywordFour,
				activity.keywordFive);
	}

	final SingleCoursewareDetailActivity activity;
}
