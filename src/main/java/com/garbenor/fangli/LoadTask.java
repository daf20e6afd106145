package com.garbenor.fangli;

import com.garbenor.util.ProgressTask;

class LoadTask extends ProgressTask {
	
	final CommentManager manager;
	
	LoadTask(final CommentManager owner) {
		super();
		this.manager = owner;
	}

	@Override
	public void run() {
		// Reports the current progress value as the second argument of the progress event.
		manager.notifyUploadProgress(this.getProgress());
	}
}
