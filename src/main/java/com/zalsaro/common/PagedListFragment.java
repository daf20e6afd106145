/*
 * Fragment base for a list loaded page by page from the ApiRequest a subclass returns from
 * createRequest. bindViews must run first: it sets up the list, a footer with progress, retry and
 * load-more states, the scroll and click listeners, and the adapter. requestData sends the request
 * with the last loaded id and marks loading; the handler reports back through the JsonCallback
 * methods, where onJsonResult appends or replaces rows by request code and setLastPage decides the
 * footer. PagedScrollListener and both footer buttons ask for more through refresh, and each
 * adapter change reaches onDataLoaded through PagedListDataObserver.
 */
package com.zalsaro.common;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zalsaro.R;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;

import java.util.List;

public abstract class PagedListFragment extends MenuFragment implements JsonCallback {


    private boolean emptyAdapterEnabled = true;

    // 是否显示分割线
    private boolean showDivider = true;

    private String emptyHint;

    // listview
    private ListView listView;

    // footview视图(刷新更多)
    private View footerView;

    // 适配器
    private PagedListAdapter adapter;

    // 是否到了底部
    boolean reachedBottom = false;

    // 最后是否有数据
    boolean lastPage = false;

    // 是否有请求在进行
    boolean loading = false;

    /**
     * 是否在重试状态
     */
    private boolean handleRetry(int requestCode) {
        // Only code 999, the one requestData uses when not appending, turns the footer to its
        // retry button and returns true; other codes return false.
        if (requestCode == 999) {
            showFooterState(1);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 更新适配器
     */
    private void updateAdapter() {
        // With an empty list and the hint on, a text hint adapter showing emptyHint stands in for
        // the real adapter.
        if (emptyAdapterEnabled && this.adapter.getSize() == 0) {
            listView.setAdapter(new TextHintAdapter(this.getContext(), this.emptyHint));
            this.listView.setDividerHeight(0);
        } else {
            this.listView.setAdapter(this.adapter);
            this.listView.setDividerHeight(this.showDivider ? 1 : 0);
        }
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent, JsonWrapper item);

    public void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    @SuppressLint({"InflateParams"})
    public void bindViews(View view) {
        super.bindViews(view);
        this.listView = (ListView) view.findViewById(R.id.list);
        this.listView.setOnItemClickListener(new PagedItemClickListener(this));
        // Added with isSelectable false, so the footer is not a selectable list item; its buttons
        // take clicks through their own listeners.
        this.footerView = this.getInflater().inflate(R.layout.item_list_footer, null, false);
        View retry = this.footerView.findViewById(R.id.btn_retry);
        View more = this.footerView.findViewById(R.id.btn_load_more);
        retry.setOnClickListener(new RetryFooterClickListener(this));
        more.setOnClickListener(new LoadMoreFooterClickListener(this));
        this.listView.addFooterView(this.footerView, null, false);
        this.listView.setOnScrollListener(new PagedScrollListener(this));
        this.adapter = new PagedListAdapter(this);
        // From here on, each adapter refresh calls onDataLoaded with the current items.
        this.adapter.setObserver(new PagedListDataObserver(this));
    }

    /**
     * Called by PagedItemClickListener with a header-adjusted position, only for a non-null item.
     */
    public abstract void onItemClick(View view, int position, long id, JsonWrapper item);

    @Override
    public void onResponse(JsonWrapper json) {
        // A null or empty response changes neither the rows nor the footer.
        if (json != null && json.length() != 0) {
            this.onRefreshed(json);
            List list = json.getList();
            // Last page when the server sets last_data or the page has no rows.
            this.setLastPage(json.getBoolean("last_data") || json.getList().size() <= 0);
            this.adapter.setItems(list);
            // setItems has already notified the observer; updateAdapter then picks the hint or the
            // real adapter by row count.
            this.updateAdapter();
        }

    }



    @Override
    public void onJsonResult(JsonWrapper result, int reqCode) {
        // Cleared first so the scroll listener may ask for another page.
        this.loading = false;
        this.finishRefresh();
        boolean lastPage = result.getBoolean("last_data");
        // Code 0 replaces the rows through onResponse; requestData itself sends only 998 or 999.
        if(reqCode == 0) {
            // 刷新
            this.finishRefresh();
            this.onResponse(result);
        } else{
            // 加载更多
            if(reqCode == 999) {
                this.adapter.appendItems(result.getList());
                this.setLastPage(lastPage || result.getList().size() <= 0);
                this.onPageLoaded(result);
            } else if(reqCode == 998){
                this.adapter.appendItems(result.getList());
                this.setLastPage(lastPage || result.getList().size() <= 0);
                // 998 also jumps to the last row: with 20 rows, selection 19.
                this.listView.setSelection(this.adapter.getCount() - 1);
                this.onPageLoaded(result);
            }
        }

    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
    }

    public void onDataLoaded(List items) {
    }

    @Override
    public boolean onJsonServerError(int errorCode, String msg, int requestCode) {
        this.loading = false;
        this.finishRefresh();
        return this.handleRetry(requestCode);
    }

    @Override
    public boolean onJsonVolleyError(VolleyError e, int requestCode) {
        this.loading = false;
        this.finishRefresh();
        return this.handleRetry(requestCode);
    }

    public void onPageLoaded(JsonWrapper json) {
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setEmptyHintRes(int strId) {
        this.setEmptyHint(this.getContext().getString(strId));
    }

    public void onRefreshed(JsonWrapper json) {
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
        // Only a true value acts: with appended rows the footer shows load-more, otherwise it is
        // removed; false leaves the footer as it is.
        if (this.lastPage) {
            if (this.adapter.isAppended()) {
                this.showFooterState(2);
            } else {
                this.listView.removeFooterView(this.footerView);
            }
        }
    }

    /**
     * States: 0 shows the progress bar, 1 retry, 2 load more.
     */
    public void showFooterState(int state) {
        // State 1 shows only retry; a value outside 0 to 2 hides all three.
        View progressBar = this.footerView.findViewById(R.id.pb);
        View retry = this.footerView.findViewById(R.id.btn_retry);
        View more = this.footerView.findViewById(R.id.btn_load_more);
        progressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        retry.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        more.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    public void requestData(boolean append) {
        ApiRequest request = this.createRequest();
        if (request != null) {
            // Id of the last loaded row, or null when the list is empty.
            request.putParam("last_id", this.getLastId());
            // 998 when appending, 999 otherwise; onJsonResult and handleRetry branch on these
            // codes.
            JsonRequestHandler handler = new JsonRequestHandler(this.getActivity(),  append?998:999);
            // Set before sending and cleared in onJsonResult or the error handlers; the scroll
            // listener asks for no page while it is set.
            this.loading = true;
            handler.request(request, this);
            this.showFooterState(0);
        }

    }

    public DataListAdapter getAdapter() {
        return this.adapter;
    }

    public ListView getListView() {
        return this.listView;
    }

    public List getItems() {
        return this.adapter.getItems();
    }

    public String getLastId() {
        return this.adapter.getLastId();
    }

    public boolean isLastPage() {
        return this.lastPage;
    }

    public void refresh() {
        this.requestData(false);
    }

    public abstract ApiRequest createRequest();
}
