package com.garbenor.core;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.garbenor.recorder.Recorder;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's audio state: tells its listeners when a phone call starts and ends, so players pause
 * and resume; and records voice clips (AMR files in the cache folder) for the screens.
 */
public class AudioRecorder extends PhoneStateListener {

	private static AudioRecorder instance;

	private final List<AudioStateListener> listeners = new CopyOnWriteArrayList<AudioStateListener>();

	private final TelephonyManager telephony;

	private boolean inCall;

	private final Context context;

	private Recorder recorder;

	private String path;

	private long startedAt;

	private long stoppedAt;

	private AudioRecorder(Context context) {
		this.context = context.getApplicationContext();
		telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static synchronized AudioRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new AudioRecorder(context);
		}
		return instance;
	}

	public void addListener(AudioStateListener listener) {
		if (listeners.isEmpty() && telephony != null) {
			telephony.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
		}
		listeners.add(listener);
	}

	public void removeListener(AudioStateListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty() && telephony != null) {
			telephony.listen(this, PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	public void onCallStateChanged(int state, String number) {
		boolean call = state != TelephonyManager.CALL_STATE_IDLE;
		if (call != inCall) {
			inCall = call;
			for (AudioStateListener l : listeners) {
				if (call) {
					l.onCallStateChanged(true);
				} else {
					l.onCallEnded(true);
				}
			}
		}
	}

	/** The app's recorder. */
	public static AudioRecorder acquire(Context context) {
		AudioRecorder r = getInstance(context);
		if (r.recorder == null) {
			r.recorder = new Recorder(r.context);
		}
		return r;
	}

	/** Picks the file the next recording goes to; a recording under way keeps its own. */
	public void prepare() {
		if (startedAt == 0 || stoppedAt != 0) {
			path = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
		}
	}

	public void startRecording() {
		startedAt = System.currentTimeMillis();
		stoppedAt = 0;
		recorder.start(path, null);
	}

	public void stopRecording() {
		if (stoppedAt == 0) {
			stoppedAt = System.currentTimeMillis();
		}
		recorder.stop(true);
	}

	/** Stops and drops the recording. */
	public void cancel() {
		if (stoppedAt == 0) {
			stoppedAt = System.currentTimeMillis();
		}
		recorder.stop(false);
		if (path != null) {
			new File(path).delete();
		}
	}

	public long getElapsedMs() {
		return startedAt == 0 ? 0 : (stoppedAt == 0 ? System.currentTimeMillis() : stoppedAt) - startedAt;
	}

	public double getVolume() {
		return recorder.getLevel();
	}

	/** The file of the last recording. */
	public String getRecordedContent() {
		return path;
	}
}
