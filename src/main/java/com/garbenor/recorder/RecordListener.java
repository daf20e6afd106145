/*
 * Receives recording events: start result, level updates, end, auto-stop and focus loss.
 */
package com.garbenor.recorder;

public interface RecordListener {
	void onRecordResult(boolean flag);

	void onLevel(double level);

	void onRecordEnd(boolean flag);

	void onBeforeStop();

	void onFocusLost();
}
