/*
 * Static file helpers built on java.io. createOutputStream makes the parent folders first and is
 * used by the copy and write methods. Those methods close their streams through close, a wrapper
 * that ignores close errors. Other errors are printed and turned into a false result or no result.
 */
package com.garbenor.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: copy, delete, create, write.
 */
public class FileUtils {

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static void createDirs(String dir) {
		new File(dir).mkdirs();
	}

	/** Opens the file for writing, creating its folder first. */
	public static FileOutputStream createOutputStream(String path) throws FileNotFoundException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		return new FileOutputStream(file);
	}

	public static boolean delete(String path) {
		return path != null && new File(path).delete();
	}

	/** Deletes a file, or a folder with all it holds. */
	public static void deleteFile(String path) {
		if (path != null) {
			deleteFile(new File(path));
		}
	}

	public static void deleteFile(File file) {
		// listFiles is null for a plain file or an unreadable folder. The children go first
		// because a folder must be empty before delete can remove it.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * The destination comes first, then the source.
	 */
	public static boolean copyFile(String dst, String src) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = createOutputStream(dst);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// true is returned only after the whole source has been read, and finally closes both
			// streams either way.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	public static void writeText(String path, String text) {
		OutputStream out = null;
		try {
			out = createOutputStream(path);
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public static void saveBitmap(String path, Bitmap bitmap) {
		OutputStream out = null;
		try {
			out = createOutputStream(path);
			// The picture is saved as JPEG at quality 90, whatever its source format.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
