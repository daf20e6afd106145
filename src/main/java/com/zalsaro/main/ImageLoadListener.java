/*
 * Hides the fragment's progress bar when the large image loads or fails to load.
 */
package com.zalsaro.main;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ImageLoadListener implements ImageLoader.ImageListener {
	final FullImageFragment fragment;
	
	ImageLoadListener(FullImageFragment outer) {
		this.fragment = outer;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer image, boolean isImmediate) {
		// Volley may first call this with no bitmap while the image is still loading, so the bar
		// stays visible until a bitmap is present.
		if (image.getBitmap() != null) {
			fragment.progressBar.setVisibility(View.GONE);
		}
	}
}
