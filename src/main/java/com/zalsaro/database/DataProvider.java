package com.zalsaro.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Content provider for the JSON cache and draft cache tables under authority "com.zalsaro"; a
 * table URI addresses all rows, a suffixed URI addresses one row by _id or by key.
 */
public class DataProvider extends ContentProvider {

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Codes 1 and 3 match whole tables, 2 matches a numeric _id and 4 matches any key segment;
        // getTableName and buildSelection both switch on these codes.
        uriMatcher.addURI("com.zalsaro", DatabaseConstants.JSON_CACHE_TABLE_NAME, 1);
        uriMatcher.addURI("com.zalsaro", DatabaseConstants.JSON_CACHE_TABLE_NAME + "/#", 2);
        uriMatcher.addURI("com.zalsaro", DatabaseConstants.DRAFT_CACHE_TABLE_NAME, 3);
        uriMatcher.addURI("com.zalsaro", DatabaseConstants.DRAFT_CACHE_TABLE_NAME + "/*", 4);
    }

    private DatabaseHelper2 dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper2(getContext());
        return true;
    }

    /**
     * Returns an empty string for an unmatched URI, so the database call then fails on the empty
     * table name instead of this method rejecting the URI.
     */
    public String getTableName(Uri uri) {

        String table = "";

        switch (uriMatcher.match(uri)) {
            case 1:
            case 2:
                table = DatabaseConstants.JSON_CACHE_TABLE_NAME;
                break;
            case 3:
            case 4:
                table = DatabaseConstants.DRAFT_CACHE_TABLE_NAME;
                break;
        }

        return table;
    }

    /**
     * Returns null when the URI names no row and selection is empty, which makes the caller act on
     * every row of the table.
     */
    public String buildSelection(Uri uri, String selection) {

        String selectionById = null;

        switch (uriMatcher.match(uri)) {
            case 2:
                // parseId yields a long, so concatenating it cannot inject SQL.
                selectionById = "_id = " + ContentUris.parseId(uri);
                break;
            case 4:
                // The key comes from the URI, so it is quoted and escaped; for example "a'b"
                // becomes 'a''b'.
                selectionById = "key = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment());
                break;
        }

        if (!TextUtils.isEmpty(selection)) {
            // selection 不为空， 添加过滤条件
            if (TextUtils.isEmpty(selectionById)) {
                // selection 不为空， selectionById 为空
                selectionById = selection;
            } else {
                // selection 不为空，selectionById 不为空
                selectionById = "(" + selection + ") AND " + "(" + selectionById + ")";
            }

        }

        return selectionById;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        selection = buildSelection(uri, selection);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = getTableName(uri);
        return db.delete(table, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The insert result is discarded and no observers are notified, so callers get null
        // whether or not the row was written.
        db.insert(getTableName(uri), null, values);

        /*
         CONTENT_URI + /# / *
         This is the star or wildcard character.
         A * indicates that any string of characters (even the empty string)
         in this location in the URI structure will be considered a match.

          CONTENT_URI + /# / #
          This is the hash or pound sign character.
          A # indicates that any sequence of numbers will be considered a match.
         */
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        selection = buildSelection(uri, selection);
        // Without a sort order the newest rows, those with the highest _id, come first.
        String orderBy = TextUtils.isEmpty(sortOrder) ? BaseColumns._ID + " DESC" : sortOrder;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String table = getTableName(uri);
        Cursor cursor = db.query(table, projection, selection, selectionArgs, null, null, orderBy);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        selection = buildSelection(uri, selection);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = getTableName(uri);
        return db.update(table, values, selection, selectionArgs);
    }
}
