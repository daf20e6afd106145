/*
 * Reloads the topic on click by calling the activity's refresh with true.
 */
package com.zalsaro.main;

import android.view.View;

class TopicRefreshClickListener implements android.view.View.OnClickListener {
	final TopicViewActivity activity;

	TopicRefreshClickListener(TopicViewActivity topicviewactivity) {
		activity = topicviewactivity;
	}

	public void onClick(View view) {
		activity.refresh(true);
	}
}
