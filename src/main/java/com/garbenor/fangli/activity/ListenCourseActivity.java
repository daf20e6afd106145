/*
 * Lists courses in pages of five, with each row built by CourseViewHolder2 through the
 * ViewFactoryAdapter. onResume starts a pull-down refresh, which asks GET_COURSE_LIST for the
 * first page. On success onEventsFinished replaces the rows and saves the list; on failure or a
 * null result it asks for the saved list, which onEventRunEnd then shows with no further pages.
 * Scrolling to the bottom requests the next page, and handlePageEvent appends its courses. Tapping
 * a row opens that course's level list.
 */
package com.garbenor.fangli.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewHolderFactory;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.fangli.modle.Course;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.List;

public class ListenCourseActivity extends PagedListActivity implements
		ViewHolderFactory {

	private ViewFactoryAdapter adapter;
	private CourseLevelAdapter2 levelAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", getClass().getName());

		pulldownEnabled = false;

		super.onCreate(savedInstanceState);

		adapter = new ViewFactoryAdapter();
		adapter.setViewFactory(this);

		// Backs the level list in showCourseDialog; the same adapter is refilled each time a
		// dialog is built.
		levelAdapter = new CourseLevelAdapter2(this);

		listView2.setAdapter(adapter);

		addTextButtonInTitleRight(R.string.listencourse_courselibrary);

	}

	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		adapter.addAll((List<Course>) event.getValueAt(0));
	}

	@Override
	public void onPulldown(PulldownableListView listview) {
		// Always fetches from offset "0" with page size "5", the same size used for later pages.
		pushRunningEvent(EventCodes.GET_COURSE_LIST, "0", "5");
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listview) {
		// Continues from the offset given by pageParam.getLast(), keeping the page size of five.
		requestPage(EventCodes.GET_COURSE_LIST, pageParam.getLast(),
				"5");
	}

	@Override
	protected void onResume() {
		super.onResume();
		listView2.setOnScrollListener(this);
		// Reloads the first page each time the activity comes back to the front.
		listView2.startPullDownRefresh();
	}

	@Override
	public BaseHolder createHolder(View convertView) {
		return new CourseViewHolder2(this, convertView);
	}

	@Override
	public boolean canReuse(View convertView) {
		return convertView == null;
	}

	@Override
	public View createView() {
		return LayoutInflater.from(this).inflate(R.layout.listen_course_item,
				null);
	}

	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		if (event.isSuccess()) {
			// replaceAll is called before the null check below, so the rows are replaced even when
			// value 0 is null.
			adapter.replaceAll((List<Course>) event.getValueAt(0));

			// A non-null list is saved; a null list falls back to loading the saved one, the same
			// as a failed request.
			if (event.getValueAt(0) != null) {
				pushEvent(EventCodes.SAVE_COURSE_LIST, (List<Course>) event.getValueAt(0));
			} else {
				pushEvent(EventCodes.LOAD_SAVED_COURSE_LIST);
			}
		} else {
			pushEvent(EventCodes.LOAD_SAVED_COURSE_LIST);
		}
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		// The saved list is shown whole, so paging is turned off with setHasMore(false).
		if (event.getCode() == EventCodes.LOAD_SAVED_COURSE_LIST && event.isSuccess()) {
			adapter.replaceAll((List<Course>) event.getValueAt(0));
			listView2.setHasMore(false);
		} else if (event.getCode() == EventCodes.COURSE_ACTION && event.isSuccess() 
				&& "2".equals(event.getValueAt(0)) ) {
			EventMessage e = mEventManager.sendEventSync(EventCodes.CHECK_COURSE_ADDED, event.getArg(0));
			if(e.isSuccess()){
				ToastUtils.showToast(R.string.toast_removecourse);
				listView2.startPullDownRefresh();
			}
		}

	}




	/**
	 * Rows are offset by one from adapter indexes, so position 3 opens the course at index 2. It
	 * passes only the course id, so no download is started.
	 */
	@Override
	public void onItemClick(AdapterView<?> listView2, View view,
			int position, long id) {
		super.onItemClick(listView2, view, position, id);

		// position 0 is the list header
		LevelListActivity.start(this,
				((Course) adapter.getItem(position - 1)).getId());

	}

	
	
	/**
	 * Fills a dialog with the course's title, class name, description and levels; the start button
	 * is hidden and the close icon dismisses the dialog.
	 */
	private void showCourseDialog(Course course){
		Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.listen_course_dialog, null);
		TextView course_name = (TextView) view.findViewById(R.id.tv_course_name);
		TextView course_subject = (TextView) view.findViewById(R.id.tv_course_subject);
		TextView course_describe = (TextView) view.findViewById(R.id.tv_course_describe);
		ListView listView =  (ListView) view.findViewById(R.id.lvList);
		
		ImageView iv_close_dialog = (ImageView) view.findViewById(R.id.iv_close_dialog);
		Button bt_start_course = (Button) view.findViewById(R.id.bt_start_course);
		bt_start_course.setVisibility(View.GONE);
		levelAdapter.replaceAll(course.getLevles());
		listView.setAdapter(levelAdapter);
		
		course_name.setText(course.getTitle());
		course_subject.setText(course.getClass_name());
		course_describe.setText(course.getDescribe());
		
		iv_close_dialog.setOnClickListener(new DismissDialogListener(this,dialog));
		bt_start_course.setOnClickListener(new CourseClickListener(this, course));
		
		dialog.setContentView(view);
		dialog.show();
	}
	
	/** Drops the course's downloaded levels and their audio, then reloads the list. */
	void resetCourse(Course course){
		mEventManager.sendEventSync(EventCodes.CHECK_COURSE_ADDED, course.getId());
		listView2.startPullDownRefresh();
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		CourseLibraryActivity.start(this);
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
		config.titleResId = R.layout.activity_listen_course;
		config.leftButtonResId = R.string.listencourse;
	}

	
}
