/*
 * On every text change, the typed text becomes the request's keyword parameter and refresh(false)
 * runs, so results follow typing.
 */
package com.zalsaro.main;

import com.zalsaro.common.SearchTextChangeListener;

class SearchKeywordListener implements SearchTextChangeListener {

	@Override
	public void onTextChanged(String text) {
		activity.request.putParam("keyword", text);
		activity.refresh(false);
	}

	final SearchActivity activity;
	
	SearchKeywordListener(SearchActivity activity){
		this.activity = activity;
	}
}
