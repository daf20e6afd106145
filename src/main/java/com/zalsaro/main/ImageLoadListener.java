package com.zalsaro.main;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.u_2;
import com.android.volley.toolbox.v;

/**
 * Hides the progress bar on an error or once a bitmap arrives.
 */
final class ImageLoadListener implements v {
	final FullImageFragment fargment;
	
	ImageLoadListener(FullImageFragment outer) {
		this.fargment = outer;
	}

	@Override
	public void a(VolleyError error) {
		fargment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void a(u_2 image, boolean isImmediate) {
		// A response with no bitmap leaves the bar showing.
		if (image.b() != null) {
			fargment.progressBar.setVisibility(View.GONE);
		}
	}
}
