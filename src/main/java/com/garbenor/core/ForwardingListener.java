package com.garbenor.core;

/**
 * A single-use listener that copies a running event's result into the duplicate and dispatches the
 * duplicate.
 */
class ForwardingListener implements EventRunEndListener {
    final EventHandler handler;
    
    final EventMessage event;
    
    ForwardingListener(EventHandler handler, EventMessage event) {
        this.handler = handler;
        this.event = event;
    }
    
    public void onEventRunEnd(EventMessage result) {
        // Copies the result only when the codes match.
        event.copyResultFrom(result);
        EventManager.mainHandler.sendMessage(EventManager.mainHandler.obtainMessage(3, event));
        
    }
}
