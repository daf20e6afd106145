package com.garbenor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads local album pictures off the main thread, thumbnail first, and keeps them in memory; the
 * callback runs on the main thread with the picture's path.
 */
public class BitmapLoader {

	final String TAG = getClass().getSimpleName();
	final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public void loadImage(ImageView iv, String thumbPath, String path, ImageLoadListener callback) {
		boolean fromFile = !TextUtils.isEmpty(thumbPath);
		String key = fromFile ? thumbPath : path;
		SoftReference<Bitmap> ref;
		synchronized (cache) {
			ref = cache.get(key);
		}
		if (ref != null && ref.get() != null) {
			if (callback != null) {
				callback.onImageLoaded(iv, ref.get(), path);
			}
			return;
		}
		new ThumbLoadThread(this, fromFile, thumbPath, path, key, callback, iv).start();
	}

	void putCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			synchronized (cache) {
				cache.put(key, new SoftReference<Bitmap>(bitmap));
			}
		}
	}

	/** Decodes the picture at path, scaled down to about 256 pixels on its longer side. */
	Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
