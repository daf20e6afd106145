/*
 * Opens the suggestion screen for the current topic, sending type "11" as a string and the topic
 * id as refer_id.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.setting.SuggestionActivity;

class SuggestionClickListener5 implements android.view.View.OnClickListener {
	final TopicViewActivity activity;

	SuggestionClickListener5(TopicViewActivity topicviewactivity) {
		activity = topicviewactivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity.getContext(), SuggestionActivity.class);
		intent.putExtra("type", "11");
		intent.putExtra("refer_id", activity.topicId);
		activity.startActivity(intent);
	}
}
