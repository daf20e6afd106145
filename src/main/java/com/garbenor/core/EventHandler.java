/*
 * Drives EventManager on the main looper by message code: 1 processes an event, 3 dispatches it,
 * which queues it if a dispatch is under way, and 2 starts its runner on the pool or, while an
 * equal event runs, adds a listener that later copies that run's result.
 */
package com.garbenor.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class EventHandler extends Handler{
	
	EventHandler(Looper looper) {
		super(looper);
	}
	
	public void handleMessage(Message msg){
		switch (msg.what) {
		case 3:
			EventManager.instance.dispatchEvent((EventMessage)msg.obj);
			break;
		case 2:
			EventMessage event = (EventMessage)msg.obj;
			if (!EventManager.instance.isRunning(event)) {
				EventManager.instance.executor.execute(new EventRunnable(this, event));
			} else {
				// already running: reuse the result of the running event when it ends
				EventManager.instance.addListener(event.getCode(), 
						new ForwardingListener(this, event), false);
			}
			break;
		case 1:
			EventManager.instance.processEvent((EventMessage)msg.obj);
			break;

		default:
			break;
		}
		
	}
}
