/*
 * Lets a click on another view act as a click on the given network image, so both share the
 * image's own click behaviour.
 */
package com.zalsaro.main;

import android.view.View;

import com.android.volley.toolbox.NetworkImageView;

class ImageViewClickListener implements View.OnClickListener {
	final NetworkImageView imageView;
	final TopicViewActivity activity;

	ImageViewClickListener(TopicViewActivity topicviewactivity,
			NetworkImageView networkimageview) {
		activity = topicviewactivity;
		imageView = networkimageview;
	}

	public void onClick(View view) {
		imageView.performClick();
	}
}
