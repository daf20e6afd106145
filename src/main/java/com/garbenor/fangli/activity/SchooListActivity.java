/*
 * Lets the user pick a school from the list for the province id passed in the privonce extra.
 * onCreate binds the adapter and the search box, then pushes GET_SCHOOL_LIST. onEventRunEnd puts
 * the returned items into the adapter, or shows a toast on failure. Tapping a row hands the chosen
 * item to UserInfoActivity and RFillInInformationActivity through their static setters and
 * finishes with RESULT_OK.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.zalsaro.view.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.SchoolListAdapter;
import com.garbenor.fangli.modle.SchoolItem;
import com.garbenor.fangli.modle.SchoolModle;
import com.garbenor.im.ui.BaseActivity;

import java.util.List;

public class SchooListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView schoolListView;
	private EditText searchBox;
	String previousText;
	String searchText;
	SchoolListAdapter schoolAdapter;
	/**
	 * Static, so the adapter starts with the list an earlier instance loaded until the new request
	 * returns. It is null before any load.
	 */
	static List schoolList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private final String TAG = "SchooListActivity";
	private final int requestCode = 1;
	Handler handler = new SchoolListHandler(this);
	static List cachedSchools;
	TextWatcher searchWatcher = new SchoolSearchWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_list);
		schoolListView = (ListView) findViewById(R.id.school_list);
		schoolAdapter = new SchoolListAdapter(this, schoolList);
		schoolListView.setAdapter(schoolAdapter);
		schoolListView.setOnItemClickListener(this);
		searchBox = (EditText) findViewById(R.id.school_search_edit);
		searchBox.addTextChangedListener(searchWatcher);
		String provinceId = getIntent().getStringExtra("privonce");

		pushEvent(EventCodes.GET_SCHOOL_LIST, provinceId);
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if (event.getCode() == EventCodes.GET_SCHOOL_LIST) {
			if (event.isSuccess()) {
				SchoolModle modle = (SchoolModle) event.getValueAt(0);

				schoolList = modle.getItems();
				schoolAdapter.setItems(schoolList);
			} else {
				ToastUtils.showToast(R.string.system_exception);
			}
		} 
		
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.leftButtonResId = R.string.select_school;
		config.fullScreen = true;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter items directly, with no header offset. The result carries
		// no data intent, so the caller has to get the school through the two static setters.
		SchoolItem item = (SchoolItem) schoolAdapter.getItems().get(position);
		UserInfoActivity.setSchoolBean(item);
		RFillInInformationActivity.setSchool((SchoolItem) schoolAdapter.getItems().get(position));
		setResult(RESULT_OK);
		finish();
	}

}
