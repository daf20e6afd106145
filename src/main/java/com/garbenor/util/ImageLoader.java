/*
 * Lists the device's pictures by album through two media store queries. The first maps image ids
 * to thumbnail paths; the second groups every image by its album display name and attaches the
 * thumbnail when one exists. init must be called with a context before the first getBucketList,
 * which caches the result until it is asked to refresh.
 */
package com.garbenor.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.garbenor.fangli.view.PhotoBucket;
import com.garbenor.fangli.view.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the device's picture albums from the media store, one PhotoBucket per album. */
public class ImageLoader {

	private static ImageLoader instance;
	private Context context;
	private List<PhotoBucket> buckets;

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	/** The albums, read once and kept; refresh reads them again. */
	public List<PhotoBucket> getBucketList(boolean refresh) {
		if (buckets == null || refresh) {
			buckets = new ArrayList<PhotoBucket>(readBuckets().values());
		}
		return buckets;
	}

	private Map<String, PhotoBucket> readBuckets() {
		Map<String, String> thumbs = new HashMap<String, String>();
		Cursor c = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				// The map is keyed by image id so that the second query can look up each picture's
				// thumbnail.
				thumbs.put(c.getString(0), c.getString(1));
			}
			c.close();
		}
		// LinkedHashMap keeps the albums in the order their first picture came from the cursor.
		// Albums that share a display name end up in one bucket.
		Map<String, PhotoBucket> result = new LinkedHashMap<String, PhotoBucket>();
		c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				PhotoBucket bucket = result.get(c.getString(2));
				if (bucket == null) {
					bucket = new PhotoBucket();
					bucket.bucketName = c.getString(2);
					bucket.imageList = new ArrayList<PhotoItem>();
					result.put(bucket.bucketName, bucket);
				}
				PhotoItem item = new PhotoItem();
				item.imageId = c.getString(0);
				item.imagePath = c.getString(1);
				// This is null when the picture has no thumbnail row.
				item.thumbnailPath = thumbs.get(item.imageId);
				bucket.imageList.add(item);
				bucket.count++;
			}
			c.close();
		}
		return result;
	}
}
