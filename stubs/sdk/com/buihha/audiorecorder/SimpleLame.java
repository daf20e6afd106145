// Stand-in for the LAME MP3 encoder's JNI wrapper: jump3r, the Java port of LAME, encodes.
package com.buihha.audiorecorder;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

public class SimpleLame {
	private static LameEncoder encoder;
	private static int channels;

	public static void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate) {
		channels = outChannel;
		encoder = new LameEncoder(new AudioFormat(inSamplerate, 16, outChannel, true, false), outBitrate,
				outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
				LameEncoder.QUALITY_MIDDLE, false);
	}

	/** Encodes 16-bit samples (left and right; mono uses left) into mp3buf, returning the bytes written. */
	public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
		byte[] pcm = new byte[samples * channels * 2];
		for (int i = 0, j = 0; i < samples; i++) {
			for (int c = 0; c < channels; c++) {
				short s = c == 0 ? bufferLeft[i] : bufferRight[i];
				pcm[j++] = (byte) s;
				pcm[j++] = (byte) (s >> 8);
			}
		}
		return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
	}

	/** Writes the encoder's last buffered frames into mp3buf, returning the bytes written. */
	public static int flush(byte[] mp3buf) {
		return encoder.encodeFinish(mp3buf);
	}

	public static void close() {
		encoder.close();
	}
}
