/*
 * Runnable that, when AppContext.shouldReconnect approves the current connection, flags a pending
 * reconnect before calling startReconnect.
 */
package com.garbenor.chat;

class ReconnectTask2 implements Runnable {
	final AppContext owner;
	ReconnectTask2(AppContext p){
		owner = p;
	}
	@Override
	public void run() {
		if(AppContext.shouldReconnect(owner.getConnection())){
			owner.reconnectPending=true;
			owner.startReconnect();
		}
	}
}
