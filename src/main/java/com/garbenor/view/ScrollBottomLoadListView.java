/*
 * Shows a list that asks for its next page through a footer row holding a small spinner and a
 * text. setHasMore, showLoadingMore, showLoadFail and endLoad switch the footer between "more",
 * "loading", "failed" and "no more", and set or clear the loading and failure flags. Scroll events
 * and footer taps go through loadMore, which calls the ScrollBottomListener only while more pages
 * exist and none is loading. The view registers itself as the list's scroll listener and passes
 * every event on to the listener callers set. Many public methods are other names for the same few
 * calls, including expanding and collapsing the header for pull-down refresh.
 */
package com.garbenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.util.DensityUtils;

/**
 * Pull-to-refresh list with a footer that loads the next page: scrolled to the bottom (or the
 * footer tapped) while more pages exist, it shows "loading" and calls its ScrollBottomListener
 * until endLoad, setHasMore or showLoadFail is called.
 */
public class ScrollBottomLoadListView extends PullToRefreshListView implements View.OnClickListener, AbsListView.OnScrollListener {

	private ScrollBottomListener scrollBottomListener;
	/**
	 * Listener set by callers through setOnScrollListener; it is kept here because this view is
	 * the list's real scroll listener and forwards each event to it.
	 */
	private AbsListView.OnScrollListener outerScrollListener;
	private LinearLayout footer;
	private ProgressBar footerProgress;
	private TextView footerText;
	private boolean hasMore;
	/**
	 * True from showLoadingMore until setHasMore, endLoad or showLoadFail; loadMore checks it so
	 * one page is requested only once.
	 */
	private boolean loading;
	private boolean autoLoad = true;
	/**
	 * Set by showLoadFail and cleared by setHasMore or showLoadingMore; while it is set, scrolling
	 * does not load and only a footer tap retries.
	 */
	private boolean loadFailed;

	public ScrollBottomLoadListView(Context context) {
		super(context);
		initFooter();
	}

	public ScrollBottomLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter();
	}

	private void initFooter() {
		Context context = getContext();
		// 12 dp converted to pixels for the screen density, used for the footer padding and the
		// gap between spinner and text.
		int padding = DensityUtils.dipToPixel(context, 12);
		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(padding, padding, padding, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerText = new TextView(context);
		footerText.setPadding(padding, 0, 0, 0);
		footer.addView(footerProgress);
		footer.addView(footerText);
		footer.setOnClickListener(this);
		// The false makes the footer not selectable as a list item; taps still reach it through
		// the click listener set above.
		addFooterView(footer, null, false);
		// Calls the parent's method directly because the override below only stores the listener;
		// calling it on this view would store the view as its own outer listener and never
		// register it.
		super.setOnScrollListener(this);
		// The footer starts hidden and appears with the first setHasMore, showLoadingMore,
		// showLoadFail or showEmptyText.
		hideBottomView();
	}

	public void setOnScrollBottomListener(ScrollBottomListener listener) {
		scrollBottomListener = listener;
	}

	public void setScrollBottomListener(ScrollBottomListener listener) {
		setOnScrollBottomListener(listener);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		outerScrollListener = l;
	}

	/** Whether scrolling to the bottom loads by itself; otherwise the footer must be tapped. */
	public void setAutoLoadEnabled(boolean enabled) {
		autoLoad = enabled;
	}

	/**
	 * Stores whether another page exists, ends any loading or failure, and shows the matching text
	 * without the spinner.
	 */
	public void setHasMore(boolean more) {
		hasMore = more;
		loading = false;
		loadFailed = false;
		showFooter(false, more ? R.string.bottom_load_loadmore : R.string.bottom_load_nomore);
	}

	public void setCanLoadMore(boolean more) {
		setHasMore(more);
	}

	public void setLoadMoreEnabled(boolean more) {
		setHasMore(more);
	}

	public void hasMoreLoad(boolean more) {
		setHasMore(more);
	}

	public void showLoadingMore() {
		loading = true;
		loadFailed = false;
		showFooter(true, R.string.bottom_load_loading);
	}

	/**
	 * Applies the stored hasMore again, so the spinner goes away and "more" or "no more" shows.
	 */
	public void endLoad() {
		setHasMore(hasMore);
	}

	public void endRun() {
		endLoad();
	}

	public void hideBottomLoad() {
		endLoad();
	}

	/**
	 * hasMore keeps its value, so a tap on the footer can start the same load again through
	 * loadMore.
	 */
	public void showLoadFail() {
		loading = false;
		loadFailed = true;
		showFooter(false, R.string.bottom_load_fail);
	}

	/**
	 * Only hides the views; hasMore, loading and loadFailed keep their values.
	 */
	public void hideBottomView() {
		footer.setVisibility(View.GONE);
		footerText.setVisibility(View.GONE);
		footerProgress.setVisibility(View.GONE);
	}

	/** Shows the text in the footer, as for an empty list; null hides the footer. */
	public void showEmptyText(String text) {
		if (text == null) {
			hideBottomView();
			return;
		}
		// Passing 0 leaves the text untouched, so the string set on the next line is not
		// overwritten.
		showFooter(false, 0);
		footerText.setText(text);
	}

	public void setEmptyText(String text) {
		showEmptyText(text);
	}

	public void setPulldownEnabled(boolean enabled) {
		setHeaderVisible(enabled);
	}

	public void showRefreshing() {
		expandHeader();
	}

	public void startPullDownRefresh() {
		expandHeader();
	}

	public void pullDownRefresh() {
		expandHeader();
	}

	public void setCanPullDown(boolean enabled) {
		setHeaderVisible(enabled);
	}

	/** Shows the footer in the state the last setHasMore gave. */
	public void setupBottomLoad() {
		setHasMore(hasMore);
	}

	public void setBottomEnabled(boolean enabled) {
		if (enabled) {
			setupBottomLoad();
		} else {
			hideBottomView();
		}
	}

	/** Shows the "no more" line under the last page. */
	public void showLoadEnd() {
		showFooter(false, R.string.bottom_load_nomore);
	}

	/**
	 * Hides the footer only when no more pages exist; with more pages it stays.
	 */
	public void hideLoadEnd() {
		if (!hasMore) {
			hideBottomView();
		}
	}

	public void startPulldown() {
		expandHeader();
	}

	public void endPulldown() {
		collapseHeader();
	}

	public void endRefresh() {
		collapseHeader();
	}

	public void finishRefresh() {
		collapseHeader();
	}

	public void endPullDownRefresh() {
		collapseHeader();
	}

	private void showFooter(boolean progress, int textRes) {
		footer.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
		footerText.setVisibility(View.VISIBLE);
		// 0 means no resource; showEmptyText uses it and then sets a plain string itself.
		if (textRes != 0) {
			footerText.setText(textRes);
		}
	}

	/**
	 * Shows "loading" before calling the listener, so loading is already true if the listener
	 * causes another scroll event, and a second call is refused. Before any setHasMore(true),
	 * hasMore is false and nothing loads.
	 */
	private void loadMore() {
		if (hasMore && !loading && scrollBottomListener != null) {
			showLoadingMore();
			scrollBottomListener.onScrollBottomLoad(this);
		}
	}

	/** A tap on the footer loads the next page, and retries after a failure. */
	@Override
	public void onClick(View v) {
		if (v == footer) {
			loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outerScrollListener != null) {
			outerScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Loads when the last row is on screen and the list holds more rows than its headers and
		// footers. Example: first 7, visible 3, total 10 reaches the end; with one header, one
		// footer and no data rows, total 2 is not above 2, so an empty list never loads.
		if (autoLoad && !loadFailed && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
			loadMore();
		}
	}
}
