/*
 * Builds the row of course-type buttons in tabLayout3 from a list carried in a message. On what 1
 * with a non-null list it clears old buttons and adds one bold, wrap-content button per course
 * type, using the type's id as view id and its name as text. The button whose id matches
 * keywordThree gets the selected background and white text; the rest stay unselected. Each button
 * gets a CourseTypeButtonClickListener2 sharing the same list.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;

import com.garbenor.fangli.R;
import com.garbenor.vyanke.model.VideoCourseType;

import java.util.List;

class CourseTypeButtonHandler extends Handler {

	final SingleCoursewareDetailActivity activity;
	
	CourseTypeButtonHandler(SingleCoursewareDetailActivity activity)
	{
		this.activity = activity;
	}
	 
	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
	 // The cast runs before the switch for every message, so msg.obj must be such a list or null.
	 List<VideoCourseType> courseTypes = (List<VideoCourseType>) msg.obj;
	 switch(msg.what) { 
	 case 1:
		
		 if (courseTypes != null) {
				// Old children are removed first so repeated messages don't stack duplicate rows.
				if (activity.tabLayout3.getChildCount() != 0) {
					activity.tabLayout3.removeAllViews();
				}

				for (int j = 0; j < courseTypes.size(); j++) {
					Button courseTypeButton = new Button(activity);
					LayoutParams layoutParams = new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					courseTypeButton.setLayoutParams(layoutParams);
					// CourseTypeButtonClickListener2 finds buttons again by this id.
					courseTypeButton.setId(courseTypes.get(j).getId());
					courseTypeButton.setText(courseTypes.get(j).getName());

					courseTypeButton.setTextSize(16);
					courseTypeButton.setPadding(5, 5, 5, 5);

					LayoutParams selectedparams = new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					selectedparams.setMargins(0, 2, 4, 0);
					// These params replace the ones set above, adding a 2-pixel top and 4-pixel
					// right margin.
					courseTypeButton.setLayoutParams(selectedparams);
					courseTypeButton.getPaint().setFakeBoldText(true);
					courseTypeButton.setTypeface(Typeface
							.defaultFromStyle(Typeface.BOLD));
					courseTypeButton.setBackground(activity.getResources().getDrawable(R.drawable.unselected_btn_bg));
					// An empty keywordThree means nothing is selected; keywordThree must not be
					// null, or equals throws.
					if (!"".equals(activity.keywordThree) && activity.keywordThree.equals(courseTypes.get(j).getId()+"")) {
						
						courseTypeButton.setBackground(activity.getResources().getDrawable(R.drawable.selected_btn_bg));
						courseTypeButton.setTextColor(Color.WHITE);
					}		
					
					courseTypeButton.setOnClickListener(new CourseTypeButtonClickListener2(this,courseTypes));
					activity.tabLayout3.addView(courseTypeButton);// 添加进布局
				}
			}
			break;
		}
	
	
	
}
}
