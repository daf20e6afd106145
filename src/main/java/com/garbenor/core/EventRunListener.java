/*
 * Does an event's work on a pool thread, or on the caller's thread for sendEventSync; any thrown
 * exception becomes the event's error.
 */
package com.garbenor.core;

import java.io.IOException;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;

public interface EventRunListener {

	public void onEventRun(EventMessage event) throws 
	StringIdException, IOException, InterruptedException, XMPPException, JSONException ;
	
}
