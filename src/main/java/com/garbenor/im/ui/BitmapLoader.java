package com.garbenor.im.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.garbenor.chat.ChatMessage;

import java.io.File;

/**
 * The picture a bubble shows for a message: its thumbnail, or else its file (a photo, a map),
 * scaled down to bubble size and kept in memory by path.
 */
public class BitmapLoader {

	private static final int MAX_SIDE = 240;

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

	public static Bitmap loadBitmap(ChatMessage message) {
		String path = message.getType() != 6 && message.thumbExists() ? message.getThumbPath() : message.getFilePath();
		if (!new File(path).exists()) {
			return null;
		}
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, op);
			int sample = 1;
			while (Math.max(op.outWidth, op.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			op = new BitmapFactory.Options();
			op.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(path, op);
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
		}
		return bitmap;
	}
}
