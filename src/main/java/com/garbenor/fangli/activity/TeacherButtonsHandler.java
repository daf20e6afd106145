/*
 * Rebuilds the teacher filter row when it receives a message whose what is 1 and whose obj is a
 * List of VideoTeacher. Old buttons in tabLayout4 are removed, then one bold button is added per
 * teacher, with the teacher id as its view id so the click listeners can find it with
 * findViewById. The button matching keywordTwo is drawn highlighted, which keeps the current
 * choice visible after a rebuild.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garbenor.fangli.R;
import com.garbenor.vyanke.model.VideoTeacher;

import java.util.List;

class TeacherButtonsHandler extends Handler {

	TeacherButtonsHandler(SingleCoursewareDetailActivity singlecoursewaredetailactivity) {
		super();
		activity = singlecoursewaredetailactivity;
	}

	@SuppressLint("NewApi") public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			final List teachers = (List) msg.obj;
			LinearLayout.LayoutParams params;
			Button btn;
			LinearLayout.LayoutParams params2;
			if (teachers != null) {
				// Clearing the old children first makes a repeated message replace the row rather
				// than append duplicates. A null list leaves the row as it is.
				if (activity.tabLayout4.getChildCount() != 0)
					activity.tabLayout4.removeAllViews();
				for (int i = 0; i < teachers.size(); i++) {
					btn = new Button(activity);
					params2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					btn.setLayoutParams(params2);
					btn.setId(((VideoTeacher) teachers.get(i)).getId());
					btn.setText(((VideoTeacher) teachers.get(i)).getName());
					btn.setTextSize(16);
					btn.setPadding(5, 5, 5, 5);
					params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 2, 4, 0);
					btn.setLayoutParams(params);
					btn.getPaint().setFakeBoldText(true);
					btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					@SuppressWarnings("deprecation")
					Drawable btnDrawable = activity.getResources().getDrawable(
							R.drawable.custom_button_bg);
					btn.setBackground(btnDrawable);
					// keywordTwo holds a teacher id as a decimal string, so id 12 matches "12". An
					// empty keywordTwo highlights no button.
					if (!"".equals(activity.keywordTwo)
							&& activity.keywordTwo.equals("" + ((VideoTeacher)teachers.get(i)).getId())) {
						@SuppressWarnings("deprecation")
						Drawable btnDrawable2 = activity.getResources()
								.getDrawable(
										R.drawable.course_first_button_orange_bg);
						btn.setBackground(btnDrawable2);
						btn.setTextColor(Color.WHITE);
					}
					// Each listener receives the full teacher list so that one tap can reset every
					// button in the row.
					btn.setOnClickListener(new TeacherButtonClickListener2(this, teachers));
					activity.tabLayout4.addView(btn);
				}
			}
		}
	}

	final SingleCoursewareDetailActivity activity;
	
}
