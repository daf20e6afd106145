package com.zalsaro.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of BitmapCache, sized by the bitmaps' bytes.
 */
class BitmapLruCache extends LruCache {
	BitmapLruCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
