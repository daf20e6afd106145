/*
 * Delivers the recording thread's results to RecordListener on this handler's thread and keeps the
 * recorder's focus, finishing, encoding and auto-stop flags in step.
 */
package com.garbenor.recorder;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler{
	final Recorder recorder;
	 
	CallbackHandler(Recorder recorder){
		this.recorder = recorder;
	}
	
	@Override
	public void handleMessage(Message msg) {
		boolean longRecord;
		// 3: level update, 2: recording finished, otherwise: start result in arg1
		if(msg.what == 3){
			if(recorder.listener != null)
				recorder.listener.onLevel(recorder.level);
		}else if(msg.what == 2){
			recorder.waitingFocus = false;
			if(recorder.finishing){
				if(recorder.listener != null){
					long time = System.currentTimeMillis() - recorder.startTime.get();
					// Longer than 500 ms counts as long: a start 600 ms ago gives true, 400 ms
					// gives false.
					longRecord = time > 500L;
					recorder.listener.onRecordEnd(longRecord);
				}
				recorder.finishing = false;
			}
			recorder.encoding = false;
		}else{
			boolean successed = msg.arg1 == 1;
			// A stop requested before the start result arrived wins: the recorder is stopped and
			// no result is reported.
			if(recorder.stopped){
				recorder.stop(true);
			}else{
				if(successed){
					recorder.waitingFocus = true;
					recorder.autoStopScheduled = true;
					// After a successful start, focus loss can end the recording, and an auto-stop
					// fires after stopDelay plus 200 ms.
					recorder.callbackHandler.postDelayed(recorder.autoStopRunnable, Recorder.stopDelay+200);
				}
				if(!successed)
					recorder.encoding = false;
				if(recorder.listener != null)
					recorder.listener.onRecordResult(successed);
			}
		}
	}
}
