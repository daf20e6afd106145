package com.garbenor.vyanke.imagegallery.listutils;

import android.widget.ImageView;

import com.garbenor.core.CoreApplication;

/**
 * Loads a picture from its URL into an image view through the app's image loader.
 */
public class NormalLoadPictrue {

	public void getPicture(String url, ImageView imageView) {
		CoreApplication.displayImage(imageView, url, 0);
	}
}
