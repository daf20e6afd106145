/*
 * Runnable posted to a Handler to report transfer progress; the uploader or downloader sets
 * progress as a percent and the subclass reads it with getProgress, which returns -1 before the
 * first report.
 */
package com.garbenor.util;

public abstract class ProgressTask implements Runnable{

	int progress = -1;
	
	public int getProgress(){
		return progress;
	}
	
}
