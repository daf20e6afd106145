// Stand-in for the JNI incremental-update tool: applies a bsdiff (BSDIFF40) patch to the installed
// APK to write the new APK; returns 0 on success.
package com.droidupdate.jni;

import android.content.Context;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class PatchUtil {
	public static int patch(Context context, String newApkPath, String patchPath) {
		try {
			byte[] old = Files.readAllBytes(new File(context.getApplicationInfo().sourceDir).toPath());
			byte[] patch = Files.readAllBytes(new File(patchPath).toPath());
			if (!new String(patch, 0, 8, "US-ASCII").equals("BSDIFF40")) {
				return -1;
			}
			long ctrlLen = offtin(patch, 8), diffLen = offtin(patch, 16);
			byte[] out = new byte[(int) offtin(patch, 24)];
			DataInputStream ctrl = block(patch, 32, ctrlLen), diff = block(patch, 32 + ctrlLen, diffLen),
					extra = block(patch, 32 + ctrlLen + diffLen, patch.length - 32 - ctrlLen - diffLen);
			byte[] number = new byte[8];
			int newPos = 0, oldPos = 0;
			while (newPos < out.length) {
				long[] c = new long[3];
				for (int i = 0; i < 3; i++) {
					ctrl.readFully(number);
					c[i] = offtin(number, 0);
				}
				diff.readFully(out, newPos, (int) c[0]);
				for (int i = 0; i < c[0]; i++) {
					if (oldPos + i >= 0 && oldPos + i < old.length) {
						out[newPos + i] += old[oldPos + i];
					}
				}
				newPos += c[0];
				oldPos += c[0];
				extra.readFully(out, newPos, (int) c[1]);
				newPos += c[1];
				oldPos += c[2];
			}
			FileOutputStream file = new FileOutputStream(newApkPath);
			file.write(out);
			file.close();
			return 0;
		} catch (IOException | RuntimeException e) {
			return -1;
		}
	}

	private static DataInputStream block(byte[] patch, long offset, long length) throws IOException {
		InputStream in = new ByteArrayInputStream(patch, (int) offset, (int) length);
		return new DataInputStream(new BZip2CompressorInputStream(in));
	}

	/** bsdiff's 8-byte little-endian sign-and-magnitude number. */
	private static long offtin(byte[] b, int at) {
		long y = 0;
		for (int i = 7; i >= 0; i--) {
			y = y * 256 + (b[at + i] & (i == 7 ? 0x7F : 0xFF));
		}
		return (b[at + 7] & 0x80) != 0 ? -y : y;
	}
}
