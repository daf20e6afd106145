/*
 * Passes the ScrollBottomLoadListView that reached its end, so one listener can serve several
 * lists.
 */
package com.garbenor.view;

public interface ScrollBottomListener {
	
	/**
	 * 向下滚动到底时 需要继续加载数据
	 */
	void onScrollBottomLoad(ScrollBottomLoadListView listView);
}
