// Stand-in for the speech-scoring SDK's helper: copies (and unzips) its resources from the app's
// assets; device registration with the vendor's licence/provision server always refuses, so no
// serial number is ever given.
package com.quavador;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AIEngineHelper {
	/** Returns the file (or, unzipped, the folder) under the app's files dir; null without the asset. */
	public static String extractResourceOnce(Context context, String name, boolean unzip) {
		File target = new File(context.getFilesDir(), unzip ? name.replaceAll("\\.zip$", "") : name);
		if (target.exists()) {
			return target.getAbsolutePath();
		}
		try (InputStream in = context.getAssets().open(name)) {
			if (!unzip) {
				copy(in, target);
			} else {
				ZipInputStream zip = new ZipInputStream(in);
				for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
					File f = new File(target, e.getName());
					if (e.isDirectory()) {
						f.mkdirs();
					} else {
						f.getParentFile().mkdirs();
						copy(zip, f);
					}
				}
			}
			return target.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}

	private static void copy(InputStream in, File f) throws IOException {
		try (OutputStream out = new FileOutputStream(f)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		}
	}

	/** The licence server refuses every device: no serial number. */
	public static String registerDeviceOnce(Context context, String appKey, String secretKey, String deviceId,
			String userId) {
		return null;
	}
}
