package com.garbenor.fangli.activity;

/**
 * Every 1.5 s until the activity is destroyed, wakes waiters on refreshTask unless isFirstResume is set.
 */
class AutoRefreshThread extends Thread {
	AutoRefreshThread(SoundRecordingActivity paramSoundRecordingActivity) {
		this.activity = paramSoundRecordingActivity;
	}

	final SoundRecordingActivity activity;

	public void run() {
		while (!this.activity.destroyed) {
			try {
				Thread.sleep(1500L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}

			// ready is set and waiters notified under the task's lock so no waiter misses it.
			synchronized (activity.refreshTask) {
				if (!activity.isFirstResume) {
					this.activity.refreshTask.running = true;
					this.activity.refreshTask.notifyAll();
				}
			}
			// Set after the first pass, so only the first wake-up is sent.
			activity.isFirstResume=true;
		}
	}
}
