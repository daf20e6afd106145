/*
 * Opens the topic list for one section. The section record's id field is read as an int and passed
 * to TopicListActivity as the section_id extra.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.network.JsonWrapper;

class ChapterSectionClickListener implements
		android.view.View.OnClickListener {
	final JsonWrapper section;
	final ChapterActivity activity;

	ChapterSectionClickListener(ChapterActivity chapteractivity,
			JsonWrapper jsonwrapper) {
		activity = chapteractivity;
		section = jsonwrapper;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity.getContext(), TopicListActivity.class);
		intent.putExtra("section_id", section.getInt("id"));
		activity.startActivity(intent);
	}
}
