/*
 * Stores string values by key through the content provider at DraftCacheContract.CONTENT_URI, with
 * each key appended to that URI. Reading returns an empty string when the key is empty or there is
 * no cursor or row. Writing a null or empty value deletes the key instead of storing it.
 */
package com.zalsaro.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalsaro.database.DraftCacheContract;
import com.garbenor.fangli.FLApplication;

/**
 * Simple key-value store backed by a content provider.
 */
public class KeyValueStore {
    /**
     * Queries ask only for the value column.
     */
    private static String[] projection = new String[]{"value"};

    public static String getValue(String keyName) {
        if (TextUtils.isEmpty(keyName)) {
            return "";
        }
        ContentResolver content = FLApplication.getAppContext().getContentResolver();
        Uri queryUri = Uri.withAppendedPath(DraftCacheContract.CONTENT_URI, keyName);
        Cursor cursor = content.query(queryUri, projection, null, null, null);
        if (cursor == null) {
            return "";
        }
        String value = "";
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex("value");
            value = cursor.getString(index);
        }
        cursor.close();
        return value;
    }

    public static void putValue(String keyName, String value) {
        // Null and empty both count as empty here.
        if (TextUtils.isEmpty(value)) {
            removeValue(keyName);
        } else {
            storeValue(keyName, value);
        }
    }

    private static void removeValue(String keyName) {
        ContentResolver content = FLApplication.getAppContext().getContentResolver();
        Uri deleteUri = Uri.withAppendedPath(DraftCacheContract.CONTENT_URI, keyName);
        content.delete(deleteUri, null, null);
    }

    private static void storeValue(String keyName, String value) {
        if (TextUtils.isEmpty(keyName) || TextUtils.isEmpty(value)) {
            return;
        }
        ContentResolver content = FLApplication.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("key", keyName);
        values.put("value", value);

        Uri uri = Uri.withAppendedPath(DraftCacheContract.CONTENT_URI, keyName);
        // Update is tried first and insert is used only when no row changed, so an existing key is
        // overwritten in place and a new key is inserted once.
        int updated = content.update(uri, values, null, null);
        if (updated <= 0) {
            content.insert(DraftCacheContract.CONTENT_URI, values);
        }
    }
}
