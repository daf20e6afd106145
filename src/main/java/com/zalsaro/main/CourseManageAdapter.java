/*
 * Backs the draggable list of chosen courses. Each row shows a course's code, name and alias, with
 * one button that moves the course to the other list and one that opens the alias dialog. Rows
 * read JsonWrapper items from the inherited sourceItems list, and getView also reads the drag
 * state kept by DraggableListAdapter to hide the held row and slide its neighbours. copyCourses
 * turns the current order into records of id, alias and priority.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.DraggableListAdapter;
import com.zalsaro.view.ImageTextView;

import java.util.ArrayList;
import java.util.List;

public class CourseManageAdapter extends DraggableListAdapter {

	final CourseManageActivity activity;

	public CourseManageAdapter(CourseManageActivity activity, Context context,
			List dataSource) {
		super(dataSource);
		this.activity = activity;
	}

	public JsonWrapper getCourse(int position) {
		// Returns null for any position at or past the end instead of throwing; a negative
		// position still reaches List.get.
		return position >= this.sourceItems.size() ? null : (JsonWrapper) this.sourceItems
				.get(position);
	}

	public List copyCourses() {
		List courses = new ArrayList();
		int nCourses = this.getCount();

		for (int i = 0; i < nCourses; ++i) {
			JsonWrapper course = (JsonWrapper) this.getSourceItems().get(i);
			JsonWrapper copyCourse = new JsonWrapper();
			copyCourse.putString("course_id", course.getString("course_id"));
			copyCourse.putString("alias", course.getString("alias"));
			// Priority is the result list's size before each add, so it equals the row index:
			// three courses in list order get priorities 0, 1 and 2.
			copyCourse.putInt("priority", courses.size());
			courses.add(copyCourse);
		}

		return courses;
	}

	@Override
	public void setEditing(boolean editing) {
		super.setEditing(editing);
		// Scrolling of the activity's scroll view stays off for as long as editing is on, and
		// comes back when editing ends.
		this.activity.scrollView.setScrollEnabled(!editing);
	}

	@Override
	public int getCount() {
		return this.sourceItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getCourse(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever a row moves or is removed.
		return (long) position;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so the green colour or
		// any animation from an earlier binding never carries over.
		View result = this.activity.getInflater().inflate(
				R.layout.course_manage_content, parent, false);
		JsonWrapper course = this.getCourse(position);
		TextView courseText = (TextView) result
				.findViewById(R.id.item_title);
		TextView aliasText = (TextView) result
				.findViewById(R.id.course_manage_alias);
		String alias = course.getString("alias");
		if (TextUtils.isEmpty(alias)) {
			aliasText.setText(R.string.course_manage_no_alias_hint);
		} else {
			aliasText.setText(alias);
			aliasText.setTextColor(this.activity.getResources().getColor(
					R.color.green));
		}

		ImageTextView imageTextView = (ImageTextView) result
				.findViewById(R.id.course_manage_divider);
		imageTextView.setupStyle(R.drawable.course_manage_selected_hint,
				this.activity.getString(R.string.course_manage_selected_hint),
				R.color.red, 0);

		ImageTextView removeHint = (ImageTextView) result
				.findViewById(R.id.course_manage_alias_divier);
		removeHint.setupStyle(R.drawable.course_manage_available_hint,
				this.activity.getString(R.string.course_manage_available_hint),
				R.color.red, 0);

		courseText.setText(course.getString("course_code") + " "
				+ course.getString("course"));
		// The button styled with the selected hint moves this course out of the list, using the
		// position from this binding.
		View.OnClickListener mv = new SelectedCourseClickListener(this,
				position, course);
		imageTextView.setOnClickListener(mv);

		// The alias button gets the alias read above, which may be null or empty.
		mv = new AliasClickListener(this, aliasText, position, alias);
		removeHint.setOnClickListener(mv);

		// Copies any change recorded by the drag adapter to the activity's flag; the flag is only
		// set here, never cleared.
		if (this.dataChanged) {
			this.activity.courseChanged = this.dataChanged;
		}

		// While not editing, the row at the selected position is left blank but keeps its space in
		// the list.
		if (position == this.selectedPosition && !this.editing) {
			((LinearLayout) result.findViewById(R.id.course_manage_content))
					.setVisibility(View.INVISIBLE);
		} else {
			((LinearLayout) result.findViewById(R.id.course_manage_content))
					.setVisibility(View.VISIBLE);
		}

		// Drag direction 1 shifts the rows below the dragged one up by itemHeight, and 0 shifts
		// the rows above it down, opening a gap for the drop.
		if (this.dragDirection == 1) {
			if (position > this.selectedPosition) {
				result.startAnimation(this.createTranslateAnimation(0,
						-this.itemHeight));
			}
		} else if (this.dragDirection == 0) {
			if (position < this.selectedPosition) {
				result.startAnimation(this.createTranslateAnimation(0,
						this.itemHeight));
			}
		}

		return result;
	}
}
