/*
 * Runs after CallbackHandler's delay: marks the recorder stopped, clears its schedule flag, sends
 * onBeforeStop, then calls stop(true).
 */
package com.garbenor.recorder;

class AutoStopRunnable implements Runnable{
	
	final Recorder recorder;
	
	AutoStopRunnable(Recorder recorder){
		this.recorder = recorder;
	}
	
	@Override
	public void run() {
		recorder.stopped = true;
		recorder.autoStopScheduled = false;
		if(recorder.listener != null)
			recorder.listener.onBeforeStop();
		recorder.stop(true);
	}
}
