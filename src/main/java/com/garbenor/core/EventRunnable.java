package com.garbenor.core;

/**
 * Executes the runners off the main thread, then posts message 3 to dispatch the result.
 */
class EventRunnable implements Runnable {
    
    final EventHandler handler;
    final EventMessage event;
    
    EventRunnable(EventHandler handler, EventMessage event) {
        this.handler = handler;
        this.event = event;
    }
    
    public void run() {
    	EventManager.instance.runEventRunners(event);
		EventManager.mainHandler.sendMessage(EventManager.mainHandler.obtainMessage(3, event));
    }
}
