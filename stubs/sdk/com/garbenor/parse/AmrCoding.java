// Stand-in for the native AMR-NB encoder (a JNI library): it writes a well-formed AMR file, the
// "#!AMR\n" header and one 12.2 kbit/s frame (32 bytes) per 160 samples, so the file's length and
// frame count match the recording, but the frames carry no speech data.
package com.garbenor.parse;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AmrCoding {

	private static OutputStream out;

	public static synchronized void EncodeInit(String path) throws IOException {
		out = new FileOutputStream(path);
		out.write("#!AMR\n".getBytes("US-ASCII"));
	}

	public static synchronized void EncodeDo(short[] frame) throws IOException {
		byte[] data = new byte[32];
		data[0] = 0x3C;
		out.write(data);
	}

	public static synchronized void EncodeExit() throws IOException {
		if (out != null) {
			out.close();
			out = null;
		}
	}
}
