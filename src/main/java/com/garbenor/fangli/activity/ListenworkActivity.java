/*
 * Searches listen-work items by keyword and shows them in a paged list of 20 per page. Each edit
 * of the search box stores the trimmed text as keyword and requests the first page, and the
 * pull-down refresh started in onResume does the same. Scrolling to the bottom requests the next
 * page with the stored keyword. When onEventsFinished reports a result, the rows are replaced and
 * UPDATE_LISTENWORK_COUNT is posted with "0", while handlePageEvent appends the items of later
 * pages. Tapping a row opens that item's detail screen.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewHolderFactory;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.fangli.view.AutoHideInputMethodScrollBottomLoadListView;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 听力搜索
 */

public class ListenworkActivity extends PagedListActivity implements TextWatcher , OnClickListener , ViewHolderFactory {

	private ViewFactoryAdapter adapter;
	
	SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm");
	
	private EditText searchInput;
	private ImageView clearButton;
	/**
	 * Trimmed text of the last first-page search; bottom loads reuse it so that later pages belong
	 * to the same search.
	 */
	private String keyword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY" ,getClass().getName());
		
		pulldownEnabled = false;
		
		super.onCreate(savedInstanceState);
		
		adapter = new ViewFactoryAdapter();
		adapter.setViewFactory(this);
		listView2.setAdapter(adapter);
		
		searchInput = (EditText) findViewById(R.id.etSearch);
		searchInput.clearFocus();
		((AutoHideInputMethodScrollBottomLoadListView)listView2).setEditText(searchInput);
		clearButton = (ImageView) findViewById(R.id.ivCancel);
		// Stays hidden until the box holds text, and afterTextChanged toggles it from then on.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);
		
		findViewById(R.id.llSearch).setVisibility(View.VISIBLE);
		
		searchInput.addTextChangedListener(this);
	}
	
	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		adapter.addAll((List<ListenWorkItem>)event.getValueAt(0));
	}
	
	@Override
	public void onPulldown(PulldownableListView listview) {
		keyword = searchInput.getText().toString().trim();
		// Offset "0" and page size "20" restart the search from the first page.
		pushRunningEvent(EventCodes.SEARCH_LISTENWORK , keyword , "0" , "20");
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listview) {
		// Uses the stored keyword with the offset from pageParam.getLast() and the same page size
		// of 20.
		pushRunningEvent(EventCodes.SEARCH_LISTENWORK , keyword , pageParam.getLast() , "20");
	}

	@Override
	protected void onResume() {
		super.onResume();
		listView2.setOnScrollListener(this);
		listView2.startPullDownRefresh();
	}
	
	@Override
	public BaseHolder createHolder(View itemView) {
		return new ListenWorkViewHolder(this, itemView);
	}
	

	@Override
	public boolean canReuse(View convertView) {
		return convertView == null;
	}
	
	@Override
	public View createView() {
		return LayoutInflater.from(this).inflate(R.layout.listenwork_item, null);
	}
	
	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		
		// Posted after every finished search, whether it succeeded or not.
		EventManager.getInstance().postEvent(EventCodes.UPDATE_LISTENWORK_COUNT, new Object[]{"0"});
		
		adapter.replaceAll((List<ListenWorkItem>)event.getValueAt(0));
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
		config.leftButtonResId = R.string.listenwork;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit, including clearing the box, starts a new first-page search; typing three
		// letters sends three requests, the last one with all three letters.
		keyword = searchInput.getText().toString().trim();
		pushRunningEvent(EventCodes.SEARCH_LISTENWORK , keyword , "0" , "20");
		
		if(s.length() >= 1){
			clearButton.setVisibility(View.VISIBLE);
		}else{
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == clearButton){
			// Setting empty text fires afterTextChanged, which hides this button and searches with
			// an empty keyword.
			searchInput.setText("");
		}
	}

	/**
	 * Position 0 is the header row, so position 2 opens the item at adapter index 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> listView2, View view,
			int position, long id) {
		super.onItemClick(listView2, view, position, id);
		
		// position 0 is the list header
		ListenworkDetailActivity.start(this, ((ListenWorkItem) adapter.getItem(position-1)).id);
	}
	
}
