/*
 * Lists courses in pages, filtered by a class picked from a drop-down under the title, and opens a
 * dialog with a course's levels and a select button. The first combined result fills both lists
 * and puts an "all" class with id "0" at the top, matching the default selectedClassId. Later
 * pages come through event 84 with the class id, an offset and a size of 5, and are appended. A
 * successful event 85 result marks the chosen course as taken.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.fangli.adapter.ViewHolderFactory;
import com.garbenor.fangli.modle.Course;
import com.garbenor.fangli.modle.CourseClass;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the row factory for its own course adapter through createView, createHolder and
 * canReuse.
 */
public class CourseLibraryActivity extends PagedListActivity implements View.OnClickListener, ViewHolderFactory {
	private ListView classList;
	private ViewFactoryAdapter courseAdapter;
	private CourseClassAdapter classAdapter;
	/**
	 * "0" is the id of the prepended "all" class, so requests start unfiltered.
	 */
	private String selectedClassId = "0";
	private CourseLevelAdapter levelAdapter;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, CourseLibraryActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		if (view == mTextViewTitle) {
			toggleClassList();
		}
	}

	private void showCourseDialog(Course course) {
		Dialog d = new Dialog(this, R.style.modal_dialog_light);
		View v = LayoutInflater.from(this).inflate(R.layout.popup_course, null);
		TextView title = (TextView) v.findViewById(R.id.textViewTitle);
		TextView className = (TextView) v.findViewById(R.id.className);
		TextView describe = (TextView) v.findViewById(R.id.describe);
		ListView levelList = (ListView) v.findViewById(R.id.listViewlevel);
		ImageView close = (ImageView) v.findViewById(R.id.imgPopupClose);
		Button selectCourse = (Button) v.findViewById(R.id.buttonSelectCourse);
		// The select button hides only for a course that is not new and already done; new or
		// not-done courses show it.
		if (course.isIsnew()) {
			selectCourse.setVisibility(View.VISIBLE);
		} else {
			if (!course.isIsdo()) {
				selectCourse.setVisibility(View.VISIBLE);
			} else {
				selectCourse.setVisibility(View.GONE);
			}
		}
		// One level adapter is shared by every dialog and refilled with this course's levels each
		// time.
		levelAdapter.replaceAll(course.getLevles());
		levelList.setAdapter(levelAdapter);
		title.setText(course.getTitle());
		// The class name comes from the loaded class list; an unknown id shows empty text.
		className.setText(getClassName(course.getClass_id()));
		describe.setText(course.getDescribe());

		close.setOnClickListener(new CourseDialogCancelListener(this, d));
		selectCourse.setOnClickListener(new CourseSelectListener(this, course, d));

		d.setContentView(v);
		d.show();
	}

	private void toggleClassList() {
		// Flips the class list's visibility and the title arrow together.
		if (classList.getVisibility() == View.GONE) {
			classList.setVisibility(View.VISIBLE);
			mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.title_arrow_up, 0);
		} else {
			classList.setVisibility(View.GONE);
			mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.title_arrow_down, 0);
		}
	}

	@Override
	public BaseHolder createHolder(View view) {
		return new CourseViewHolder(this, view);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		mTextViewTitle.setOnClickListener(this);
		classList = (ListView) findViewById(R.id.listViewClass);

		classList.setDivider(getResources().getDrawable(R.drawable.divider_grey));

		classAdapter = new CourseClassAdapter(this);
		classList.setAdapter(classAdapter);
		classList.setOnItemClickListener(this);

		courseAdapter = new ViewFactoryAdapter();
		courseAdapter.setViewFactory(this);
		listView2.setAdapter(courseAdapter);

		levelAdapter = new CourseLevelAdapter(this);

		// This single toggle flips the class list from the state its layout gives it.
		toggleClassList();
	}

	@Override
	protected RelativeLayout.LayoutParams onCreateTitleTextViewLayoutParams() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		return lp;
	}

	/**
	 * Linear search of the loaded classes; returns "" when the list is null or nothing matches.
	 */
	protected String getClassName(String classId) {
		if (classAdapter.getAllItems() != null) {
			Iterator<CourseClass> it = classAdapter.getAllItems().iterator();
			CourseClass clazz;
			while (it.hasNext()) {
				clazz = it.next();
				if (clazz.getClass_id().equals(classId)) {
					return clazz.getName();
				}
			}
		}
		return "";
	}

	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		// A successful page is appended to the course list.
		if (event.isSuccess()) {
			courseAdapter.addAll((List) event.getValueAt(0));
		}
	}

	@Override
	public void onPulldown(PulldownableListView view) {
		// Pull-down restarts at offset "0"; bottom-scroll continues from pageParam's last value,
		// both with page size "5".
		pushRunningEvent(EventCodes.eventId84, selectedClassId, "0", "5");
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView view) {
		requestPage(EventCodes.eventId84, selectedClassId, pageParam.getLast(), "5");
	}

	protected void showLoaded(List courses, List classes) {
		if (classes != null) {
			classAdapter.replaceAll(classes);
		}
		if (courses != null) {
			courseAdapter.replaceAll(courses);
		}
	}

	@Override
	public View createView() {
		return LayoutInflater.from(this).inflate(R.layout.listitem_course, null);
	}

	@Override
	protected void onEventsFinished(EventMessage result) {
		super.onEventsFinished(result);
		if (result.isSuccess()) {
			// Value 0 holds courses and value 1 classes; the class list must accept an insert at
			// index 0.
			List courses = (List) result.getValueAt(0);
			List classes = (List) result.getValueAt(1);
			// prepend the "all" category
			JSONObject obj = new JSONObject();
			try {
				obj.put("class_id", "0");
				obj.put("name", getString(R.string.category_all));
				classes.add(0, new CourseClass(obj));
				showLoaded(courses, classes);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean canReuse(View paramView) {
		// Returns true only when no view is passed.
		return paramView == null;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		super.onItemClick(parent, view, pos, id);
		if (parent == classList) {
			CourseClass clazz = (CourseClass) classAdapter.getItem(pos);
			String cid = clazz.getClass_id();
			// The class list closes on every pick; only a different class updates the selection
			// and expands the list header.
			toggleClassList();
			if (!selectedClassId.equals(cid)) {
				selectedClassId = cid;
				classAdapter.setSelectedPosition(pos);
				listView2.expandHeader();
			}
		} else if (parent == listView2) {
			// position 0 is the list header
			Course course = (Course) courseAdapter.getItem(pos - 1);
			showCourseDialog(course);
		}
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if (code == EventCodes.eventId85) {
			if (event.isSuccess()) {
				Object result = event.getValueAt(0);
				// The server answers "1" for a successful choice; arg 1 is the Course sent with
				// the request, changed in place so the adapter redraws it.
				if ("1".equals(result)) {
					Course course = (Course) event.getArg(1);
					course.setIsnew(false).setIsdo(true);
					courseAdapter.notifyDataSetChanged();
					ToastUtils.showToast(R.string.success_selecte_course);
				}
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
		config.leftButtonResId = R.string.listencourse_courselibrary;
	}
}
