/*
 * Column names and content URI for the draft table, whose rows pair a text key with a text value.
 */
package com.zalsaro.database;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DraftCacheContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://com.zalsaro/" + DatabaseConstants.DRAFT_CACHE_TABLE_NAME);

    public static final String KEY = "key";

    public static final String VALUE = "value";
}
