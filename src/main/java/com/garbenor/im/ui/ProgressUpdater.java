/*
 * Copies the download's current progress into the viewing activity's progress bar each time it
 * runs.
 */
package com.garbenor.im.ui;

import com.garbenor.util.ProgressTask;

class ProgressUpdater extends ProgressTask{

	final LoadPictureTask task;
	
	ProgressUpdater(LoadPictureTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.progressBar.setProgress(getProgress());
	}
}
