package com.garbenor.vyanke.downloadhelper;

import java.io.File;

/**
 * Size of a file, or of a folder with all it holds, in the unit asked for: 1 bytes, 2 KB, 3 MB,
 * 4 GB. A path that does not exist has size 0.
 */
public class FileSizeUtil {

	public static double getFileOrFilesSize(String filePath, int sizeType) {
		long size = sizeOf(new File(filePath));
		switch (sizeType) {
		case 2: return size / 1024.0;
		case 3: return size / 1048576.0;
		case 4: return size / 1073741824.0;
		default: return size;
		}
	}

	private static long sizeOf(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += sizeOf(f);
			}
		}
		return size;
	}
}
