/*
 * Opens SuggestionActivity from the search screen with an explicit intent, passing no extras.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.setting.SuggestionActivity;

class SearchSuggestionClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getContext(), SuggestionActivity.class);
		activity.startActivity(intent);
	}

	final SearchActivity activity;
	
	SearchSuggestionClickListener(SearchActivity activity){
		this.activity = activity;
	}
}
