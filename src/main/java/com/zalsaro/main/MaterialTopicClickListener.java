/*
 * Opens the topic list for the activity's current material, passing its materialId as the
 * material_id extra.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class MaterialTopicClickListener implements View.OnClickListener {
	final ChapterActivity activity;

	MaterialTopicClickListener(ChapterActivity chapteractivity) {
		activity = chapteractivity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity.getContext(), TopicListActivity.class);
		intent.putExtra("material_id", activity.materialId);
		activity.startActivity(intent);
	}
}
