/*
 * Delivers a finished ThumbLoadThread result to its callback on the thread of the handler it was
 * posted to, passing the URL as the extra data.
 */
package com.garbenor.util;

class ThumbPostRunnable implements Runnable{

	final ThumbLoadThread task;
	ThumbPostRunnable(ThumbLoadThread task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.callback.onImageLoaded(task.imageView, task.bitmap, task.url);
	}

}
