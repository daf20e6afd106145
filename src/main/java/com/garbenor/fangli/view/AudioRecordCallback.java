/*
 * Callbacks for a recording's life cycle: start, volume in dB, pause, resume, stop, cancel and
 * completion.
 */
package com.garbenor.fangli.view;

public interface AudioRecordCallback {
	public void onStart();
	public void onVolumeChanged(double dB);
	public void onStop();
	public void onPause();
	public void onResume();
	public void onCancel();
	public void onComplete();
}
