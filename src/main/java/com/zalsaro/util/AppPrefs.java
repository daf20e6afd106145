/*
 * Static helpers around the application's default SharedPreferences, fetched through the
 * application context on each call. Every writer, whether put, putX or saveX, ends in one of the
 * three put overloads, which commit synchronously. Every reader passes a default: "" for strings,
 * 0 for ints unless one is given, and the caller's value for booleans.
 */
package com.zalsaro.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garbenor.fangli.FLApplication;

/**
 * The module's settings in the application's default shared preferences. Two naming sets stand
 * side by side, put* and save*, as the screens of both versions call them.
 */
public class AppPrefs {
	private static SharedPreferences prefs() {
		// Looked up on every call; no instance is held in this class.
		return PreferenceManager.getDefaultSharedPreferences(FLApplication.getAppContext());
	}

	public static String get(String key) {
		// Same as getString, so an absent key also gives "".
		return getString(key);
	}

	/** An absent key gives "". */
	public static String getString(String key) {
		return prefs().getString(key, "");
	}

	public static int getInt(String key) {
		// An absent key gives 0.
		return getInt(key, 0);
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static void put(String key, String value) {
		// commit writes to storage before it returns, on the calling thread, so a read right after
		// sees the value.
		prefs().edit().putString(key, value).commit();
	}

	public static void put(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static void put(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void putString(String key, String value) {
		put(key, value);
	}

	public static void putInt(String key, int value) {
		put(key, value);
	}

	public static void putBoolean(String key, boolean value) {
		put(key, value);
	}

	public static void saveString(String key, String value) {
		put(key, value);
	}

	public static void saveInt(String key, int value) {
		put(key, value);
	}

	public static void saveBoolean(String key, boolean value) {
		put(key, value);
	}
}
