package com.garbenor.core;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's audio state: tells its listeners when a phone call starts and ends, so players pause
 * and resume.
 */
public class AudioRecorder extends PhoneStateListener {

	private static AudioRecorder instance;

	private final List<AudioStateListener> listeners = new CopyOnWriteArrayList<AudioStateListener>();

	private final TelephonyManager telephony;

	private boolean inCall;

	private AudioRecorder(Context context) {
		telephony = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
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
}
