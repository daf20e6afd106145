package com.garbenor.core;

/**
 * Waits for the end of the running event equal to the duplicate (other events of its code pass it
 * by), then removes itself, copies that event's result into the duplicate and dispatches it.
 */
class ForwardingListener implements EventRunEndListener {
    final EventHandler handler;
    
    final EventMessage event;
    
    ForwardingListener(EventHandler handler, EventMessage event) {
        this.handler = handler;
        this.event = event;
    }
    
    public void onEventRunEnd(EventMessage result) {
        if (!event.equals(result)) {
            return;
        }
        EventManager.instance.removeListener(event.getCode(), this);
        event.copyResultFrom(result);
        EventManager.mainHandler.sendMessage(EventManager.mainHandler.obtainMessage(3, event));
        
    }
}
