/*
 * When a history entry is submitted, it becomes the keyword parameter and the search activity
 * calls refresh(false).
 */
package com.zalsaro.main;

import com.zalsaro.common.SearchSubmitListener;

class SearchHistoryListener implements SearchSubmitListener {

	@Override
	public void onSubmit(String text) {
		activity.request.putParam("keyword", text);
		activity.refresh(false);
	}

	final SearchActivity activity;
	
	SearchHistoryListener(SearchActivity activity){
		this.activity = activity;
	}
}
