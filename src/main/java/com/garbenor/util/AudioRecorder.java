/*
 * Captures 16-bit mono microphone audio into a raw PCM file on a background thread, then converts
 * that file to MP3 with LAME when stop is called. start must come before stop. stop waits for the
 * capture thread so the raw file is complete before encoding, and release frees the native
 * recorder afterwards. In mode 3 the raw file is appended to, so the MP3 covers every take since
 * the file was last truncated.
 */
package com.garbenor.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.buihha.audiorecorder.SimpleLame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone (16 kHz mono PCM) into a raw file and, on stop, encodes that file into
 * an MP3. Mode 3 adds the next recording to what was recorded before; state 1 is ready.
 */
public class AudioRecorder {

	private static final int SAMPLE_RATE = 16000;

	private final String rawPath;
	private final String mp3Path;
	private int mode;
	private int state = 1;
	private AudioRecord audioRecord;
	private Thread thread;
	private volatile boolean recording;

	public AudioRecorder(Context context, String rawPath, String mp3Path) {
		this.rawPath = rawPath;
		this.mp3Path = mp3Path;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void start() {
		final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioRecord.startRecording();
		// Creates the raw file's folder so that the stream opened on the capture thread can open
		// the file.
		new File(rawPath).getParentFile().mkdirs();
		recording = true;
		state = 2;
		thread = new Thread() {
			@Override
			public void run() {
				try {
					// The second argument appends in mode 3 and truncates in every other mode.
					FileOutputStream out = new FileOutputStream(rawPath, mode == 3);
					byte[] buffer = new byte[bufferSize];
					while (recording) {
						int n = audioRecord.read(buffer, 0, buffer.length);
						if (n > 0) {
							out.write(buffer, 0, n);
						}
					}
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}

	/** Stops recording and writes the MP3 of all that the raw file holds. */
	public void stop() {
		recording = false;
		try {
			if (thread != null) {
				// Waiting here makes sure the thread has closed the raw file before it is read
				// back.
				thread.join();
			}
			audioRecord.stop();
			FileInputStream in = new FileInputStream(rawPath);
			FileOutputStream out = new FileOutputStream(mp3Path);
			SimpleLame.init(SAMPLE_RATE, 1, SAMPLE_RATE, 128);
			byte[] pcm = new byte[4096];
			short[] samples = new short[2048];
			// The 4096-byte buffer holds 2048 samples, and 7200 + 4096 * 2.5 gives 17440 bytes for
			// each encoded chunk.
			byte[] mp3 = new byte[(int) (7200 + pcm.length * 2.5)];
			int n;
			while ((n = in.read(pcm)) > 0) {
				for (int i = 0; i < n / 2; i++) {
					// The samples are little-endian 16-bit: the low byte is masked to 0..255 and
					// the high byte is shifted with its sign. For example, bytes 0x34 and 0x12
					// give 0x1234, which is 4660.
					samples[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
				}
				// The same samples go in as both left and right, because the input is mono.
				out.write(mp3, 0, SimpleLame.encode(samples, samples, n / 2, mp3));
			}
			out.write(mp3, 0, SimpleLame.flush(mp3));
			SimpleLame.close();
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void release() {
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
	}
}
