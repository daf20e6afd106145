/*
 * Thread that runs IMSystem.doConnect off the calling thread.
 */
package com.garbenor.chat;

class StartThread extends Thread {
	final IMSystem system;
	StartThread(IMSystem im){
		system=im;
	}
	@Override
	public void run(){
		system.doConnect();
	}
}
