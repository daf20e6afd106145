package com.garbenor.core;

/**
 * Executes the runners off the main thread, then posts message 3 to dispatch the result, or
 * message 2 again when an equal event was running.
 */
class EventRunnable implements Runnable {
    
    final EventHandler handler;
    final EventMessage event;
    
    EventRunnable(EventHandler handler, EventMessage event) {
        this.handler = handler;
        this.event = event;
    }
    
    public void run() {
    	if (EventManager.instance.runEventRunners(event)) {
			EventManager.mainHandler.sendMessage(EventManager.mainHandler.obtainMessage(3, event));
    	} else {
    		// Not run, as an equal event is running: the handler's case 2 gives this one its result.
    		handler.sendMessage(handler.obtainMessage(2, event));
    	}
    }
}
