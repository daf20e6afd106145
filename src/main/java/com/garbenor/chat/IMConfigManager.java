/*
 * Keeps three notification switches (general, sound, vibrate) in memory and in the private
 * "config" preferences. onActivate reads them, defaulting each to true, and each setter updates
 * the field and commits the new value at once. getInstance returns the most recently constructed
 * instance, or null before any exists.
 */
package com.garbenor.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class IMConfigManager extends ActivationHandler {
	private static IMConfigManager sInstance;
	private Context mContext;
	private boolean mReceiveNotify;
	private boolean mReceiveSoundNotify;
	private boolean mReceiveVibrateNotify;

	/**
	 * Every construction replaces the shared instance.
	 */
	protected IMConfigManager() {
		sInstance = this;
	}

	public static IMConfigManager getInstance() {
		return sInstance;
	}

	private SharedPreferences getConfigPreferences() {
		// mContext is set in onActivate, so preferences cannot be read before that.
		return mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@Override
	protected void onDeactivate() {}

	@Override
	protected void onActivate(AppContext kernel) {
		mContext = kernel.getContext();
		SharedPreferences preferences = getConfigPreferences();
		mReceiveNotify = preferences.getBoolean("receivenotify", true);
		mReceiveSoundNotify = preferences.getBoolean("receivesoundnotify", true);
		mReceiveVibrateNotify = preferences.getBoolean("receivevibratenotify", true);
	}

	public void setReceiveNotify(boolean receive) {
		this.mReceiveNotify = receive;
		// commit writes synchronously and returns whether it succeeded; that result is not checked
		// here, so the in-memory value is updated either way.
		getConfigPreferences().edit().putBoolean("receivenotify", receive).commit();
	}

	public void setReceiveSoundNotify(boolean receive) {
		this.mReceiveSoundNotify = receive;
		getConfigPreferences().edit().putBoolean("receivesoundnotify", receive).commit();
	}

	public void setReceiveVibrateNotify(boolean receive) {
		mReceiveVibrateNotify = receive;
		getConfigPreferences().edit().putBoolean("receivevibratenotify", receive).commit();
	}

	public boolean isReceiveNotify() {
		return mReceiveNotify;
	}

	public boolean isReceiveSoundNotify() {
		return mReceiveSoundNotify;
	}

	public boolean isReceiveVibrateNotify() {
		return mReceiveVibrateNotify;
	}
}
