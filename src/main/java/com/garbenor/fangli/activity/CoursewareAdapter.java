/*
 * Supplies rows for the courseware detail list. getView inflates a row only when no recycled view
 * is given, keeping a CoursewareViewHolder in its tag, and bindItem fills thumbnail, name,
 * knowledge and formatted time from the ClassItem at that position. Each row then shows an update
 * flag, hidden when the courseware's class id is 53, 41 or 1 and the position is at or past the
 * index stored in newDetailPrefs for that class.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.VideoCourseware.ClassItem;

public class CoursewareAdapter extends BaseListAdapter {

	final SingleCoursewareDetailActivity activity;
	
	protected CoursewareAdapter(SingleCoursewareDetailActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * course_default_icon is passed as the default image for the thumbnail.
	 */
	public void bindItem(CoursewareViewHolder holder,
			ClassItem item) {
		
		CoreApplication.displayImage(holder.thumbnail, item.getThumbpic(), R.drawable.course_default_icon);
		
		holder.nameView.setText(item.getName());
		holder.knowledgeView.setText(item.getKnowledge());
		holder.timeView.setText(AppUtils.formatDate(item.getTime()));
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoursewareViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.courseware_grade_video_item, null);
			holder = new CoursewareViewHolder(this,view);
			view.setTag(holder);
		} else {
			holder = (CoursewareViewHolder) view.getTag();
		}
		
		bindItem(holder,(ClassItem) getItem(position));
		
		// Set visible first because a recycled row may still carry GONE from an earlier position.
		view.findViewById(R.id.update_flag).setVisibility(View.VISIBLE);
		// items at or past the stored index lose the update flag
		if ("53".equals(activity.courseware.getClass_id()) && position >= activity.newDetailPrefs.getInt("genwoxueIndex",0)) {
			ImageView updateFlagImage = (ImageView) view.findViewById(R.id.update_flag);
			updateFlagImage.setVisibility(View.GONE);
		}
		// Example: with gongkaikeIndex 3 under class id 41, rows 0 to 2 keep the flag and rows
		// from 3 on hide it; a missing key defaults to 0 and hides every flag.
		if ("41".equals(activity.courseware.getClass_id()) && position >= activity.newDetailPrefs.getInt("gongkaikeIndex",0)) {
			ImageView updateFlagImage = (ImageView) view.findViewById(R.id.update_flag);
			updateFlagImage.setVisibility(View.GONE);
		}
		// Same rule for class id 1 with its own stored index.
		if ("1".equals(activity.courseware.getClass_id()) && position >= activity.newDetailPrefs.getInt("wodekechengIndex",0)) {
			ImageView updateFlagImage = (ImageView) view.findViewById(R.id.update_flag);
			updateFlagImage.setVisibility(View.GONE);
		}
		return view;
	}

	
	
}
