/*
 * Posted by animateShow(true); when it runs, it starts the owner's immediate show animation.
 * animateHide removes it from the queue.
 */
package com.garbenor.view;

class ShowDelayedTask implements Runnable {
	final ViewHeightAnimator owner;

	ShowDelayedTask(ViewHeightAnimator viewHeightAnimator) {
		super();
		this.owner = viewHeightAnimator;
	}



	@Override
	public void run() {
		owner.animateShow(false);
	}
}
