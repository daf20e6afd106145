/*
 * Column names and content URI for the JSON cache table, where each row holds a key, its data
 * text, an add time and a cache span.
 */
package com.zalsaro.database;

import android.net.Uri;
import android.provider.BaseColumns;

public final class JsonCacheContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.zalsaro/"+ DatabaseConstants.JSON_CACHE_TABLE_NAME);

    public static final String KEY = "key";

    public static final String DATA = "data";

    public static final String ADD_TIME = "add_time";

    public static final String CACHE_SPAN = "cache_span";
}
