/*
 * Adapts the pull-down and scroll-to-bottom callbacks of ScrollBottomLoadListView to two
 * one-method listeners. Each setter also registers this view as the matching base listener, so
 * neither callback reaches this view before its setter runs. After a refresh or a page load the
 * caller calls onRefreshComplete or onLoadComplete to reset the base view, and setResultSize to
 * decide whether bottom loading goes on.
 */
package com.garbenor.vyanke.imagegallery.listutils;

import android.content.Context;
import android.util.AttributeSet;

import com.garbenor.view.PulldownListener;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomListener;
import com.garbenor.view.ScrollBottomLoadListView;

/**
 * The bottom-loading pull list with one listener for "refresh" and one for "load the next page";
 * setResultSize tells it whether a full page came, so that more may follow.
 */
public class AutoListView extends ScrollBottomLoadListView implements PulldownListener, ScrollBottomListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	/**
	 * A page with fewer rows than this is taken as the last one: setResultSize(10) leaves more
	 * loading on, setResultSize(7) turns it off.
	 */
	private static final int PAGE_SIZE = 10;
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	public AutoListView(Context context) {
		super(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
		setPulldownListener(this);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
		setOnScrollBottomListener(this);
	}

	public void onRefreshComplete() {
		// Folds the pull-down header back after the refresh work ends.
		collapseHeader();
	}

	public void onLoadComplete() {
		endLoad();
	}

	public void setResultSize(int size) {
		setHasMore(size >= PAGE_SIZE);
	}

	@Override
	public void onPulldown(PulldownableListView listView) {
		// A null listener turns the pull into a no-op rather than a crash.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
		// Same guard as onPulldown, for the load at the bottom.
		if (onLoadListener != null) {
			onLoadListener.onLoad();
		}
	}
}
