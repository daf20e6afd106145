/*
 * Uploads a voice message's audio by running the HTTP file-post event synchronously. On success it
 * stores the returned download URL on the message and marks both the message and the processing
 * event as successful.
 */
package com.garbenor.fangli.im;

import com.garbenor.core.AndroidEventManager;
import com.garbenor.core.Event;
import com.garbenor.core.EventCode;
import com.garbenor.im.XMessage;
import com.garbenor.im.messageprocessor.VoiceMessageUploadProcessor;

public class FLVoiceMessageUploadProcessor extends VoiceMessageUploadProcessor{

	@Override
	public void onEventRun(Event event) throws Exception {
		XMessage msg = (XMessage) event.getParamAtIndex(0);
		
		// The first argument is "3" for group messages and "0" otherwise. The second argument is
		// the local voice file path.
		Event e = AndroidEventManager.getInstance().runEvent(EventCode.HTTP_PostFile, msg.isFromGroup()?"3":"0", msg.getVoiceFilePath());
		// On failure nothing on the message or the event is changed, so the event keeps whatever
		// success value it already had.
		if(e.isSuccess()){
			msg.setVoiceDownloadUrl((String)e.getReturnParamAtIndex(0));
			msg.setUploadSuccess(true);
			event.setSuccess(true);
		}
	}

}
