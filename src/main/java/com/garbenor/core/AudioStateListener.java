package com.garbenor.core;

/**
 * Hears what audio users must react to: the recording level, phone calls, and the app going to
 * the background and back.
 */
public interface AudioStateListener {

	public void onLevelChanged(double level);

	public void onCallStateChanged(boolean flag);

	public void onCallEnded(boolean flag);

	public void onBackground();

	public void onForeground();
}
