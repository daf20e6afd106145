/*
 * Off-thread disconnect; removing IMSystem's listener first keeps it from hearing the close.
 */
package com.garbenor.chat;

class DisconnectThread2 extends Thread {
	final IMSystem owner;
	DisconnectThread2(IMSystem im){
		owner=im;
	}
	@Override
	public void run(){
		owner.connection.removeConnectionListener(owner);
		owner.connection.disconnect();
	}
}
