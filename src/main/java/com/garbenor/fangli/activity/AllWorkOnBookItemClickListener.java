/*
 * Opens the detail screen for a tapped book.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

class AllWorkOnBookItemClickListener implements AdapterView.OnItemClickListener {
	final AllWorkOnBookActivity activity;
	AllWorkOnBookItemClickListener(AllWorkOnBookActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tap position indexes activity.books directly, so list rows and books must line up
		// one to one.
		AllWorkOnBookDetaiilActivity.start(activity, activity.books.get(position).getId());
	}

}
