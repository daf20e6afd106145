/*
 * Static helpers with no shared state: dp-to-pixel conversion, storage and cache folders that fall
 * back to internal storage, device id and network checks, picture sampling for decoding, Java
 * object serialization, and small input and clipboard helpers.
 */
package com.garbenor.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.InputFilter;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Screen-size conversions, the app's storage folders, and small helpers shared by the screens.
 */
public class DensityUtils {

	public static int dipToPixel(Context context, int dip) {
		// Adding 0.5 rounds to the nearest pixel. For example, density 1.5 and 15 dip give 22.5 +
		// 0.5, which truncates to 23.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The app's own folder on external storage, or inside internal storage without one. */
	public static String getStoragePath(Context context) {
		// null means external storage is not available, so internal storage is used instead.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getCachePath(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getDiskCacheDir(Context context) {
		return getCachePath(context);
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Callers get an empty string rather than null.
		return id == null ? "" : id;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Sets opts.inSampleSize so that the picture fits in maxSide pixels and maxPixels in all. */
	public static void computeSampleSize(BitmapFactory.Options opts, String path, int maxSide, int maxPixels) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Only the bounds are read; no pixels are allocated.
		BitmapFactory.decodeFile(path, bounds);
		int sample = 1;
		// The sample doubles until both sides and the pixel count fit, and the long cast keeps the
		// product from overflowing int. For 4000 x 3000 with maxSide 1600 and maxPixels 2560000, a
		// sample of 2 still leaves 2000 over 1600, so it goes to 4, giving 1000 x 750 = 750000.
		while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide
				|| (long) (bounds.outWidth / sample) * (bounds.outHeight / sample) > maxPixels) {
			sample *= 2;
		}
		opts.inSampleSize = sample;
	}

	/** Decodes a picture scaled down so that its longer side is about maxSide pixels. */
	public static Bitmap decodeBitmap(String path, int maxSide) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Each side may reach twice maxSide and the area four times its square, so maxSide 800
		// gives 1600 and 2560000, the case traced above.
		computeSampleSize(opts, path, maxSide * 2, maxSide * maxSide * 4);
		return BitmapFactory.decodeFile(path, opts);
	}

	public static byte[] serialize(Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			// Failures come back as null, as does deserializing null or unreadable bytes.
			return null;
		}
	}

	public static Object deserialize(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean readBoolean(Cursor cursor, int index) {
		return cursor.getInt(index) != 0;
	}

	public static boolean isNumeric(String s) {
		return s != null && s.matches("\\d+");
	}

	public static boolean isPhoneNumber(String s) {
		// The whole string must be 1 followed by ten digits, eleven digits in all.
		return s != null && s.matches("1\\d{10}");
	}

	public static void setMaxLength(EditText editText, int max) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
	}

	public static void copyText(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(text);
	}
}
