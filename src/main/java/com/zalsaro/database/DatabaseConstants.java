/*
 * Names the SQLite database file, its schema version and the two cache table names the other
 * classes share.
 */
package com.zalsaro.database;

public final class DatabaseConstants {

    public static final String DB_NAME = "zalsaro.db";
    public static final int VERSION = 1;

    public static final String JSON_CACHE_TABLE_NAME = "json_cache";

    public static final String DRAFT_CACHE_TABLE_NAME = "draft_cache";
}
