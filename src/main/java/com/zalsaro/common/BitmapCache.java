/*
 * Two-level bitmap cache for Volley's ImageLoader: lookups try an in-memory LRU first, then fall
 * back to a DiskCache, and disk hits are promoted to memory. There are two lazily created
 * instances, one per DiskCache instance, each with its own memory cache. Keys are the file name
 * taken from the URL, so URLs ending in the same file name share one entry.
 */
package com.zalsaro.common;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;
import com.zalsaro.util.AppUtils;

public class BitmapCache implements ImageLoader.ImageCache {
    private static BitmapCache appInstance;
    private static BitmapCache externalInstance;
    private LruCache memoryCache;
    private DiskCache diskCache;

    private BitmapCache(DiskCache diskCache) {
        this.diskCache = diskCache;
        memoryCache = new BitmapLruCache(16777216);
    }

    public static BitmapCache getAppInstance() {
        // Creation is synchronized on the class, so concurrent first calls build a single
        // instance.
        synchronized (BitmapCache.class) {
            if (appInstance == null) {
                appInstance = new BitmapCache(DiskCache.getAppInstance());
            }
        }

        return appInstance;
    }

    public static BitmapCache getExternalInstance() {
        synchronized (BitmapCache.class) {
            if (externalInstance == null) {
                externalInstance = new BitmapCache(DiskCache.getExternalInstance());
            }
        }

        return externalInstance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        String key = AppUtils.getFileNameFromPath(url);
        Bitmap bitmap;
        if (memoryCache.get(key) != null) {
            bitmap = (Bitmap) memoryCache.get(key);
        } else {
            bitmap = diskCache.loadBitmap(key);
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
        }

        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (!TextUtils.isEmpty(url) && bitmap != null) {
            String key = AppUtils.getFileNameFromPath(url);
            memoryCache.put(key, bitmap);
            diskCache.saveBitmap(key, bitmap);
        }
    }

    public String getCachePath(String url) {
        String path;
        if (TextUtils.isEmpty(url)) {
            path = null;
        } else {
            String key = AppUtils.getFileNameFromPath(url);
            Bitmap bitmap = getBitmap(url);
            // Writes a copy into the save directory and returns its path; when neither cache holds
            // the bitmap, saveBitmapTo receives null and returns null.
            path = diskCache.saveBitmapTo(key, bitmap, true);
        }

        return path;
    }

    public void trimMemory() {
        // Evicts every entry.
        memoryCache.evictAll();
    }
}
