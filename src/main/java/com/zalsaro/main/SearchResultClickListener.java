/*
 * Returns the tapped search result to the calling screen. Its name and id go into the result
 * intent with RESULT_OK, and the search activity then finishes.
 */
package com.zalsaro.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsaro.network.JsonWrapper;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the activity's results list directly, the same list the adapter
		// displays.
		JsonWrapper item = activity.results.get(position);
		
		Intent intent = new Intent();
		intent.putExtra("name", item.getText("name").toString());
		intent.putExtra("id", item.getInt("id"));
		
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	final SearchActivity activity;
	
	SearchResultClickListener(SearchActivity activity){
		this.activity = activity;
	}
}
