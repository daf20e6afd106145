package com.garbenor.view;

/**
 * Fired when the header animates to its resting padding.
 */
public interface PulldownListener {

	/**
	 * 下拉达到范围的回调 
	 * @param listView
	 */
	void onPulldown(PulldownableListView listView);
}
