/*
 * Handles a tap on one of the project buttons built by ProjectButtonHandler. It resets every
 * project button to the unselected background and black text, stores the tapped view's id as
 * keywordOne, and pushes eventId135 with all five keywords.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.vyanke.model.VideoProject;

import java.util.List;

class ProjectButtonClickListener3 implements OnClickListener {

	final ProjectButtonHandler handler;
	final List<VideoProject> projects;
	
	ProjectButtonClickListener3(ProjectButtonHandler handler, List<VideoProject> projects)
	{
		this.handler = handler;
		this.projects = projects;
	}
	
	@Override
	public void onClick(View view) {
		
		// Buttons are looked up by project id, which the handler set as each button's view id.
		for (int i = 0; i < projects.size(); i++) {
			Button projectButton = (Button) handler.activity
					.findViewById(projects.get(i).getId());
			projectButton
					.setBackground(handler.activity.getResources()
							.getDrawable(R.drawable.unselected_btn_bg));
			projectButton.setTextColor(Color.BLACK);
		}
		
		handler.activity.keywordOne = view.getId() + "";
		handler.activity.pushEvent(EventCodes.eventId135, handler.activity.keywordOne, handler.activity.keywordTwo, handler.activity.keywordThree, handler.activity.keywordFour,handler.activity.keywordFive);
		// firstTabButton is also shown unselected once a project is picked.
		handler.activity.firstTabButton.setBackground(handler.activity.getResources().getDrawable(R.drawable.unselected_btn_bg));
		handler.activity.firstTabButton.setTextColor(Color.BLACK);
	}
	
}
