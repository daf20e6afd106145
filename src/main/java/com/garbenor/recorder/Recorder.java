package com.garbenor.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Records the microphone into an AMR file on its own thread; the listener hears on the caller's
 * thread that recording started, its level, and its end. A recording stops by itself after
 * stopDelay milliseconds.
 */
public class Recorder extends NamedSource {

	static long stopDelay = 60000;

	RecordListener listener;

	volatile boolean stopped;

	volatile boolean autoStopScheduled;

	volatile boolean waitingFocus;

	volatile boolean finishing;

	volatile boolean encoding;

	volatile double level;

	final AtomicLong startTime = new AtomicLong();

	final AtomicBoolean running = new AtomicBoolean();

	final CallbackHandler callbackHandler = new CallbackHandler(this);

	final AutoStopRunnable autoStopRunnable = new AutoStopRunnable(this);

	final RecordFocusListener focusListener = new RecordFocusListener(this);

	final AudioManager audioManager;

	private final RecordHandler recordHandler;

	public Recorder(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		HandlerThread thread = new HandlerThread("recorder");
		thread.start();
		recordHandler = new RecordHandler(this, thread.getLooper());
	}

	/** Starts recording into the file; false while the last recording is still being written. */
	public boolean start(String path, RecordListener listener) {
		if (encoding) {
			return false;
		}
		this.path = path;
		this.listener = listener;
		stopped = false;
		finishing = false;
		encoding = true;
		running.set(true);
		recordHandler.sendEmptyMessage(1);
		return true;
	}

	/** The input level of the recording, log-scaled. */
	public double getLevel() {
		return level;
	}

	/** Ends the recording: when finish is set the listener hears onRecordEnd, else it is dropped. */
	public void stop(boolean finish) {
		if (autoStopScheduled) {
			callbackHandler.removeCallbacks(autoStopRunnable);
			autoStopScheduled = false;
		}
		stopped = true;
		finishing = finish;
		running.set(false);
	}
}
