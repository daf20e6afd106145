/*
 * Opens the full-screen image viewer with the whole list of image URLs and the name of the tapped
 * image. Both are fixed when the listener is made.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class OpenFullImageClickListener implements android.view.View.OnClickListener {
	final ArrayList imageUrls;
	final String imageName;
	final TopicViewActivity activity;

	OpenFullImageClickListener(TopicViewActivity topicviewactivity,
			ArrayList arraylist, String name) {
		activity = topicviewactivity;
		imageUrls = arraylist;
		imageName = name;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity.getContext(), FullImageViewActivity.class);
		intent.putStringArrayListExtra("image_urls", imageUrls);
		intent.putExtra("image_name", imageName);
		activity.startActivity(intent);
	}
}
