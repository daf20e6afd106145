/*
 * Keeps the section record bound to one chapter row and, on click, hands that record to the
 * activity to open.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.JsonWrapper;

class ChapterItemClickListener implements android.view.View.OnClickListener {
	final JsonWrapper section;
	final ChapterActivity activity;

	ChapterItemClickListener(ChapterActivity chapteractivity,
			JsonWrapper jsonwrapper) {
		activity = chapteractivity;
		section = jsonwrapper;
	}

	public void onClick(View view) {
		activity.openSection(section);
	}
}
