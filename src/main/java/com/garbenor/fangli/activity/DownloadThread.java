/*
 * Runs the activity's downloadFile for the continue listener's path off the main thread; any
 * exception is printed and the thread ends.
 */
package com.garbenor.fangli.activity;

class DownloadThread extends Thread {

	final ContinueDialogListener listener;
	
	DownloadThread(ContinueDialogListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try {
			listener.parent.activity.downloadFile(listener.path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
