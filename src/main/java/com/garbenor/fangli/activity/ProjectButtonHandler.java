/*
 * Builds the row of project buttons in tabLayout1 from a list carried in a message. On what 1 with
 * a non-null list it clears old buttons and adds one bold, wrap-content button per project, using
 * the project id as view id and its name as 18-size text. The button matching keywordOne is shown
 * selected with white text; the rest stay unselected. Each gets a ProjectButtonClickListener3
 * sharing the list.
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
import com.garbenor.vyanke.model.VideoProject;

import java.util.List;

class ProjectButtonHandler extends Handler {

	final SingleCoursewareDetailActivity activity;
	
	ProjectButtonHandler(SingleCoursewareDetailActivity activity)
	{
		this.activity = activity;
	}
	 
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<VideoProject> projects = (List<VideoProject>) msg.obj;
			if (projects != null) { // 显示项目按钮tabLayout
				// Old children are removed first so repeated messages don't stack duplicate rows.
				if (activity.tabLayout1.getChildCount() != 0) {
					activity.tabLayout1.removeAllViews();
				}
				for (int i = 0; i < projects.size(); i++) {
					Button projectButton = new Button(activity);
					LayoutParams layoutParams = new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					projectButton.setLayoutParams(layoutParams);
					// ProjectButtonClickListener3 finds buttons again by this id.
					projectButton.setId(projects.get(i).getId());
					projectButton.setText(projects.get(i).getName());

					projectButton.setTextSize(18);
					projectButton.setPadding(5, 5, 5, 5);

					LayoutParams marginParams = new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					marginParams.setMargins(0, 8, 0, 0);
					// Replaces the params set above, adding an 8-pixel top margin.
					projectButton.setLayoutParams(marginParams);
					projectButton.getPaint().setFakeBoldText(true);
					projectButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					projectButton.setBackground(activity.getResources().getDrawable(R.drawable.unselected_btn_bg));
					// An empty keywordOne means no project is selected; keywordOne must not be
					// null, or equals throws.
					if (!"".equals(activity.keywordOne) && activity.keywordOne.equals(projects.get(i).getId()+"")) {
						
						projectButton.setBackground(activity.getResources().getDrawable(R.drawable.selected_btn_bg));
						projectButton.setTextColor(Color.WHITE);
						
					}	
					projectButton.setOnClickListener(new ProjectButtonClickListener3(this,projects));
					activity.tabLayout1.addView(projectButton);// 添加进布局
				}
			}
			break;
		}
		// Passed on to the base Handler for every message, handled or not.
		super.handleMessage(msg);
	}
	
	
}
