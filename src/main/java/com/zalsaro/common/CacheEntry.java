/*
 * Holds one cached response as decoded text, with the time it was stored in milliseconds and its
 * lifetime in seconds, as ApiCache reads them.
 */
package com.zalsaro.common;

import android.text.TextUtils;

import com.zalsaro.util.AppUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheEntry {
	public String data;
	public long addTime, cacheSpan;
	
	public CacheEntry() {
		this(null, 0, 0);
	}
	
	public CacheEntry(String data, long addTime, long cacheSpan) {
		this.data = data;
		this.addTime = addTime;
		this.cacheSpan = cacheSpan;
	}
	
	/**
	 * Returns null for empty or unparseable data, so callers must handle a missing object.
	 */
	public JSONObject toJson() {
		if (!TextUtils.isEmpty(data))
			try {
				return new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}
	
	/**
	 * Empty data, or a span of zero or less, counts as expired. For example, addTime 10000 with
	 * cacheSpan 60 expires at 70000 ms, and the entry stays fresh until then.
	 */
	public boolean isExpired() {
        boolean result = true;
		if (!TextUtils.isEmpty(data) && cacheSpan > 0) {
			long expireTime = addTime + cacheSpan * 1000;
			long now = System.currentTimeMillis();
			result = now > expireTime;
		}
		return result;
	}
	
	@Override
	public String toString() {
		String expireTime = AppUtils.formatDateTime(new Date(addTime + cacheSpan * 1000));
		return String.format("[expire: %b, expire time: %s, data: %s]", isExpired(), expireTime, data);
	}
}
