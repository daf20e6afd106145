/*
 * Delivers loaded thumbnails to grid cells, setting a bitmap only when args[0] matches the path
 * stored as the ImageView's tag, so a cell reused for another photo ignores late loads; otherwise
 * it only logs.
 */
package com.garbenor.fangli.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.garbenor.util.ImageLoadListener;

class PhotoImageCallback implements ImageLoadListener {
	
	final PhotoGridAdapter adapter;
	
	PhotoImageCallback(PhotoGridAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(ImageView iv ,Bitmap image,Object... args) {
		if (iv != null && image != null) {
			String imagePath = (String)args[0];
			if (imagePath != null
					&& imagePath.equals(iv.getTag())) {
				iv.setImageBitmap(image);
			} else {
				Log.e(adapter.tag, "callback, bmp not match");
			}
		} else {
			Log.e(adapter.tag, "callback, bmp null");
		}
	}

}
