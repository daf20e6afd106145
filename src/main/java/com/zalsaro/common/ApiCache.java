/*
 * Stores and reads JSON responses in a content provider table, keyed by the URL that
 * ApiRequest.buildRequestUrl returns. Writes encode the text with AppUtils.encodeText and reads
 * decode it with decodeText. Each row keeps its add time in milliseconds and a span in seconds,
 * and CacheEntry turns the two into an expiry check. Touching a row restarts its span without
 * changing its data.
 */
package com.zalsaro.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zalsaro.database.JsonCacheContract;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.util.AppUtils;
import com.garbenor.fangli.FLApplication;

import org.json.JSONObject;

public class ApiCache {
	/**
	 * Read by name through getColumnIndex in loadCache, so the order here does not matter.
	 */
	private static String[] columns = new String[] {
		"data", "add_time", "cache_span"
    };

	/**
	 * A null request or a missing row both give an empty CacheEntry, never null, so callers can
	 * call toJson and isExpired directly.
	 */
	public static CacheEntry getCache(ApiRequest pr) {
		CacheEntry result = new CacheEntry();
        if (pr != null)
        	result = loadCache(pr.buildRequestUrl());
        return result;
	}

    public static void touchCache(ApiRequest pr) {
       	touchCache(pr.buildRequestUrl());
    }
    
    /**
     * Resets only add_time to now, so an existing entry counts as fresh for another full
     * cache_span. A key with no row changes nothing.
     */
    public static void touchCache(String key) {
        if (TextUtils.isEmpty(key))
            return;

        ContentResolver cr = FLApplication.getAppContext().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("add_time", Long.valueOf(System.currentTimeMillis()));
        cr.update(JsonCacheContract.CONTENT_URI, cv, "key =?", new String[] { key });
    }

    public static void removeCache(ApiRequest pr) {
        if (pr != null)
        	deleteCache(pr.buildRequestUrl());
    }

    private static void deleteCache(String key) {
        if (!TextUtils.isEmpty(key))
            FLApplication.getAppContext().getContentResolver().delete(JsonCacheContract.CONTENT_URI, "key =?", new String[] { key });
    }

    public static void putCache(String key, JSONObject json, int cacheTime) {
        if (json != null)
            putCache(key, json.toString(), cacheTime);
    }

    /**
     * Nothing is written for an empty key, empty text, or a span of zero or less, so a zero span
     * means the response is not cached.
     */
    public static void putCache(String key, String json, int cacheTime) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(json) || cacheTime <= 0)
            return;

        long now = System.currentTimeMillis();
        ContentResolver cr = FLApplication.getAppContext().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("data", AppUtils.encodeText(json));
        cv.put("cache_span", Integer.valueOf(cacheTime));
        cv.put("add_time", Long.valueOf(now));
        // The update runs first and an insert follows only when no row matched, so each key keeps
        // one row and a repeated put replaces its data, span and time.
        int rows = cr.update(JsonCacheContract.CONTENT_URI, cv, "key =?", new String[] { key });
        if (rows <= 0)
            cr.insert(JsonCacheContract.CONTENT_URI, cv);
    }

    private static CacheEntry loadCache(String key) {
        CacheEntry result = new CacheEntry();
        if (!TextUtils.isEmpty(key)) {
            ContentResolver cr = FLApplication.getAppContext().getContentResolver();
            Cursor cursor = cr.query(JsonCacheContract.CONTENT_URI, columns, "key =?", new String[] { key }, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String data = AppUtils.decodeText(cursor.getString(cursor.getColumnIndex("data")));
                    long addTime = cursor.getLong(cursor.getColumnIndex("add_time"));
                    long cacheSpan = cursor.getLong(cursor.getColumnIndex("cache_span"));
                    result = new CacheEntry(data, addTime, cacheSpan);
                }
                cursor.close();
            }
        }
        return result;
    }
}
