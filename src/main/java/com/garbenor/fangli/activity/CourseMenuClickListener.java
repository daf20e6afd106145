/*
 * Handles the choice made in a course's action menu. Row 0 pushes a download event unless the
 * course already has levels downloading, row 1 calls DownLevel with a null level, row 2 resets the
 * course and row 3 cancels the dialog.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.zalsaro.view.ToastUtils;
import com.garbenor.fangli.FLDownLevelHelper;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.Course;

import java.util.List;

class CourseMenuClickListener implements DialogInterface.OnClickListener{
	final CourseViewHolder2 holder;
	final Course course;
	
	CourseMenuClickListener(CourseViewHolder2 holder, Course course){
		this.holder = holder;
		this.course = course;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the zero-based row position in the menu, not the ActionMenuItem ids 1 to 4.
		switch (which) {
		case 0:
			List lists = FLDownLevelHelper.getInstance().GetDowningCourseAllLevel(course.getId());
			// A non-empty list of downloading levels for this course only shows a toast, so no
			// second request is pushed.
			if(lists!=null && lists.size()!=0){
				ToastUtils.showToast(R.string.download_repeat);
			}else{
				holder.activity.pushEvent(EventCodes.eventId85, course.getId());
				holder.activity.listView2.startPullDownRefresh();
			}
			break;
		case 1:
			FLDownLevelHelper.getInstance().DownLevel(course.getId(), null);
			break;
		case 2:
			this.holder.activity.resetCourse(this.course);
			break;
		case 3:
			dialog.cancel();
			break;
		}
	}
}
