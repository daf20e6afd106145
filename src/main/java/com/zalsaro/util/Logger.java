/*
 * Static wrappers over android.util.Log. d and log write at debug level, i and info at info level,
 * and warn at warning level.
 */
package com.zalsaro.util;

import android.util.Log;

/**
 * Thin front for android.util.Log under the names the code calls.
 */
public class Logger {
	public static void d(String tag, String msg) {
		// String.valueOf passes a null message on as the text "null".
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
