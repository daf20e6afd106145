/*
 * Course search screen. onCreate seeds the input from the optional "searchStr" intent extra and
 * immediately pushes eventId126 with that text. onEventRunEnd turns the returned course list into
 * a column of full-width buttons separated by dividers. Each successful result rebuilds the
 * container from scratch; a failed event leaves the previous entries in place. Text changes,
 * touches on the input and the search button are handled by separate listener classes bound in
 * bindListeners.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.WebCourseGrade;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.sqliteUtil.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class BuyVideoSearchActivity extends BaseActivity {

	/**
	 * Raw list holding WebCourseGrade items from the last successful result; each result replaces
	 * it rather than merging into it.
	 */
	List courses = new ArrayList();
	Drawable searchIcon;
	Drawable clearIcon;
	AutoCompleteTextView searchInput;
	Rect bounds;
	Button searchButton;
	private LinearLayout resultContainer;
	private Drawable emptyBackground;
	int shownCount = 0;

	/**
	 * Must run after onCreate has looked up searchInput and searchButton, because both fields are
	 * null until then.
	 */
	private void bindListeners() {
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnTouchListener(new ClearTextTouchListener( this));
		searchButton.setOnClickListener(new SearchActionClickListener( this));
	}

	
	public static void start(Activity activity){
		Intent intent = new Intent(activity,BuyVideoSearchActivity.class);
		activity.startActivity(intent);
	}

	public void clearInfo(View v) {
		new DBHelper(this).deleteTable();
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.activity_buy_video_search;
		config.fullScreen = true;
		config.leftButtonResId = R.string.study_searchvideo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_video_search);
		Log.i("ACTIVITY", getClass().getName());
		AutoCompleteTextView textView = (AutoCompleteTextView) findViewById(R.id.et_search_keyword);
		// A threshold of 1 lets the auto-complete start suggesting from the first typed character.
		textView.setThreshold(1);
		searchIcon = getResources().getDrawable(
				R.drawable.search_iction);
		clearIcon = getResources()
				.getDrawable(R.drawable.search_clear);
		searchInput = (AutoCompleteTextView) findViewById(R.id.et_search_keyword);
		searchButton = (Button) findViewById(R.id.btn_search);
		resultContainer = (LinearLayout) findViewById(R.id.courses_container);
		emptyBackground = getResources().getDrawable(
				R.drawable.button_shadow_nopressed);


		Intent intent = getIntent();
		// Listeners are bound before setText below, so the text watcher also sees the initial
		// query being filled in.
		bindListeners();


		String searchStr = intent.getStringExtra("searchStr");
		// A missing or empty extra becomes "", so the initial event is still pushed, carrying an
		// empty query.
		if (TextUtils.isEmpty(searchStr)) {
			searchStr = "";
		}
		searchInput.setText(searchStr);
		pushEvent(EventCodes.eventId126, searchStr);

	}

	@SuppressLint("NewApi")
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);

		final int code = event.getCode();
		if (code == EventCodes.eventId126) {
			if (event.isSuccess()) {
				// Clearing first means the container shows only this result, so an empty result
				// leaves it blank.
				resultContainer.removeAllViews();
				// A flag of 1 means nothing matched and the list holds recommendations
				int flag = (Integer) event.getValueAt(0);
				if (1 == flag && shownCount != 0) {
					Toast.makeText(BuyVideoSearchActivity.this,
							"亲！没有搜索到相关课程\n，为您推荐以上课程", Toast.LENGTH_SHORT).show();

				}
				// A null list skips the loop and leaves the container empty, because the null
				// check runs on every pass.
				courses = (List) event.getValueAt(1);
				int index = 0;
				while (courses != null && index < courses.size()) {
					Button button = new Button(this);
					button.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					button.setGravity(Gravity.LEFT);
					button.setText(((WebCourseGrade) courses.get(index))
							.getName());
					// The button carries the course id as its view id. Two entries with the same
					// id therefore get the same view id.
					button.setId(((WebCourseGrade) courses.get(index)).getId());
					button.setBackgroundColor(Color.WHITE);
					button.setTextColor(Color.BLACK);

					button.setOnClickListener(new VideoItemClickListener(this));

					resultContainer.addView(button);

					// Divider line below each course entry
					View v = new View(this);
					// A height of 1 is in pixels, so this draws a one-pixel, full-width gray rule
					// between entries.
					v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
					v.setBackgroundColor(Color.GRAY);
					resultContainer.addView(v);

					index++;
				}
			}
		}
	}

}
