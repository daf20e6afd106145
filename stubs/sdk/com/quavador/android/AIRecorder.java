// Stand-in for the speech-scoring SDK's recorder: records 16 kHz mono 16-bit PCM from the microphone
// with AudioRecord into a WAV file, handing each block to the callback; playback plays the last file.
package com.quavador.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AIRecorder {
	public interface Callback {
		void onStarted();

		void onStopped();

		void onData(byte[] buffer, int size);
	}

	private static final int RATE = 16000;
	private volatile boolean running;
	private String path;

	public boolean isRunning() {
		return running;
	}

	public void start(final String path, final Callback callback) {
		this.path = path;
		running = true;
		new Thread() {
			public void run() {
				int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
				try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
					out.setLength(0);
					out.write(new byte[44]);
					rec.startRecording();
					callback.onStarted();
					byte[] buf = new byte[size];
					int len = 0;
					while (running) {
						int n = rec.read(buf, 0, buf.length);
						if (n > 0) {
							out.write(buf, 0, n);
							len += n;
							callback.onData(buf, n);
						}
					}
					rec.stop();
					ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
					h.put("RIFF".getBytes()).putInt(36 + len).put("WAVEfmt ".getBytes()).putInt(16)
							.putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
							.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(len);
					out.seek(0);
					out.write(h.array());
				} catch (IOException e) {
					running = false;
				} finally {
					rec.release();
				}
				callback.onStopped();
			}
		}.start();
	}

	public void stop() {
		running = false;
	}

	public void playback() {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (IOException e) {
			player.release();
		}
	}
}
