/*
 * Runs the activity's downloadFile for the given path off the main thread, printing and swallowing
 * any exception so a failure only ends this thread.
 */
package com.garbenor.fangli.activity;

class DownloadThread2 extends Thread {

	final SoundItemClickListener2 parent;
	final String path;
	
	DownloadThread2(SoundItemClickListener2 parent, String path)
	{
		this.parent = parent;
		this.path = path;
	}
	
	@Override
	public void run() {
		try {
			parent.activity.downloadFile(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
