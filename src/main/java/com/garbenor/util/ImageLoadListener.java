/*
 * Callback that receives a loaded bitmap with its target ImageView; ThumbPostRunnable passes the
 * source URL as the extra data.
 */
package com.garbenor.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {

	void onImageLoaded(ImageView iv, Bitmap bm,Object...data);
	
}
