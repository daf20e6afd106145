/*
 * Stops AudioPlayer only if the timed source is still the one playing, then clears timedSource so
 * the cut-off fires at most once.
 */
package com.garbenor.player;

class StopRunnable implements Runnable{
	
	final AudioPlayer player;
	
	StopRunnable(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void run() {
		if(player.timedSource != null && player.timedSource.equals(player.currentSource)){
			player.stop();
			player.timedSource = null;
		}
	}
}
