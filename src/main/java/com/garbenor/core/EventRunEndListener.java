/*
 * Called on the main thread with the finished event, its result set by the runners.
 */
package com.garbenor.core;

public interface EventRunEndListener {

	public void onEventRunEnd(EventMessage event);
	
}
