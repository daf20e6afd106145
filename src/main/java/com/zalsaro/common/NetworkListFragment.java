/*
 * A paged JSON list screen built on BaseActivity, whose onCreate must run first to create the list
 * view, footer and adapter. loadPage builds a request from createRequest with the adapter's last
 * id and sends it with id 999 or 998. onJsonResult dispatches by id: 0 replaces the items as
 * cached data, while 999 and 998 append a page. setNoMoreData and setFooterState manage a footer
 * showing progress, end of data or an error. Only id 999 errors are handled, by switching the
 * footer to its retry view.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;

import java.util.List;

public abstract class NetworkListFragment extends BaseActivity implements JsonCallback {
	private PagedAdapter listAdapter;
	private ListView listView;
	private String emptyHint;
	private boolean dividerVisible = true;
	private boolean emptyAdapterEnabled = true;

	// an empty list shows a hint adapter instead of the data adapter
	private void updateAdapter() {
		// The hint adapter replaces the data adapter only when enabled and the data is empty, and
		// it draws no dividers.
		if (this.emptyAdapterEnabled && this.listAdapter.getSize() == 0) {
			this.listView.setAdapter(new TextHintAdapter(this.getContext(),
					this.emptyHint));
			this.listView.setDividerHeight(0);
		} else {
			this.listView.setAdapter(this.listAdapter);
			this.listView.setDividerHeight(this.dividerVisible ? 1 : 0);
		}
	}

	public void setEmptyHintRes(int resId) {
		this.setEmptyHint(this.getString(resId));
	}

	public void setEmptyHint(String value) {
		this.emptyHint = value;
	}

	public void setEmptyAdapterEnabled(boolean value) {
		this.emptyAdapterEnabled = value;
	}

	public void setDividerVisible(boolean value) {
		this.dividerVisible = value;
	}

	private View footerView;

	boolean noMoreData = false;

	public void setNoMoreData(boolean value) {
		this.noMoreData = value;

		// After appended pages the footer stays with the end-of-data view (state 1); on the first
		// page it is removed. Clearing re-adds it only when missing.
		if (this.noMoreData) {
			if (this.listAdapter.isAppended()) {
				this.setFooterState(1);
			} else {
				this.listView.removeFooterView(this.footerView);
			}
		} else if (this.listView.getFooterViewsCount() <= 0) {
			// The footer is added as a non-selectable row.
			this.listView.addFooterView(this.footerView, null, false);
		}
	}

	/**
	 * State 0 shows progress, 1 the end-of-data view and 2 the error view; any other value hides
	 * all three.
	 */
	public void setFooterState(int value) {
		View progress = this.footerView.findViewById(R.id.progress);
		View empty = this.footerView.findViewById(R.id.empty);
		View error = this.footerView.findViewById(R.id.error);

		progress.setVisibility(value == 0 ? View.VISIBLE : View.GONE);
		empty.setVisibility(value == 1 ? View.VISIBLE : View.GONE);
		error.setVisibility(value == 2 ? View.VISIBLE : View.GONE);
	}

	public PagedAdapter getListAdapter() {
		return this.listAdapter;
	}

	public ListView getListView() {
		return this.listView;
	}

	public List getDataList() {
		return this.listAdapter.getItems();
	}

	public String getLastId() {
		return this.listAdapter.getLastId();
	}

	public boolean isNoMoreData() {
		return this.noMoreData;
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.listView = (ListView) this.findViewById(R.id.list);
		this.listView.setOnItemClickListener(new ListItemClickListener(this));

		// The footer is inflated once and reused; it is added to the list only by
		// setNoMoreData(false).
		this.footerView = this.getInflater()
				.inflate(R.layout.list_more_footer, null, false);
		View empty = this.footerView.findViewById(R.id.empty);
		View error = this.footerView.findViewById(R.id.error);

		empty.setOnClickListener(new EmptyViewClickListener(this));
		error.setOnClickListener(new ErrorViewClickListener(this));

		this.listView.setOnScrollListener(new BaseScrollListener(this));

		this.listAdapter = new PagedAdapter(this);
		this.listAdapter.setObserver(new PagedDataObserver(this));
	}

	public void onListLoaded(List items) {
	}

	public void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onCachedData(JsonWrapper json) {
		// Null or empty JSON leaves the list untouched.
		if (json == null || json.length() == 0)
			return;

		this.onResponseReceived(json);

		List results = json.getList();

		// Data ends when the server sets last_data or the list is empty; the items then replace,
		// not append to, the adapter contents.
		this.setNoMoreData(
				json.getBoolean("last_data") || json.getList().size() <= 0);
		this.listAdapter.setItems(results);

		this.updateAdapter();
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int id) {
		this.stopRefreshing();
		return this.handleErrorCode(id);
	}

	@Override
	public boolean onJsonServerError(int code, String message, int id) {
		this.stopRefreshing();
		return this.handleErrorCode(id);
	}

	public void onResponseReceived(JsonWrapper json) {
	}

	public void onDataLoaded(JsonWrapper json) {
	}

	@Override
	public void onJsonResult(JsonWrapper json, int id) {
		this.stopRefreshing();
		boolean lastData = json.getBoolean("last_data");

		// Id 0 is treated as a full cached result and goes through onCachedData.
		if (id == 0) {
			this.stopRefreshing();
			this.onCachedData(json);
		} else if (id == 999) {
			this.listAdapter.appendItems(json.getList());
			this.setNoMoreData(lastData || json.getList().size() <= 0);
			this.onDataLoaded(json);
		} else if (id == 998) {
			this.listAdapter.appendItems(json.getList());
			this.setNoMoreData(lastData || json.getList().size() <= 0);
			this.listView.setSelection(this.listView.getCount() - 1);

			this.onDataLoaded(json);
		}
	}

	// a failed page load (id 999) shows the footer's retry view
	private boolean handleErrorCode(int code) {
		boolean shouldHandle = true;

		switch (code) {
			case 999:
				this.setFooterState(2);
				break;
			default:
				shouldHandle = false;
				break;
		}

		return shouldHandle;
	}

	/**
	 * Empties the adapter and marks the end of data so no further page is expected.
	 */
	public void clearData() {
		this.listAdapter.setItems(null);
		this.setNoMoreData(true);
	}

	public void reload() {
		this.loadPage(false);
	}

	public void loadPage(boolean appendLoad) {
		ApiRequest request = this.createRequest();
		// A null request from createRequest skips loading and leaves the footer as it was.
		if (request != null) {
			// Passing the adapter's last id makes the server return items after those already
			// shown.
			request.putParam("last_id", this.getLastId());
			int helperID = appendLoad ? 998 : 999;
			JsonRequestHandler handler = new JsonRequestHandler(this.getActivity(), helperID);
			handler.request(request, this);
			// The footer switches to progress only after the request has been issued.
			this.setFooterState(0);
		}
	}

	boolean reachedBottom = false;

	/**
	 * Returning null disables loading for this list.
	 */
	public abstract ApiRequest createRequest();

	public abstract View createItemView(int position, View v, ViewGroup parent, JsonWrapper json);

	public abstract void onItemClicked(View view, int position, long id, JsonWrapper json);
}
