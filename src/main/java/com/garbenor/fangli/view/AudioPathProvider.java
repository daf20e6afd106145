/*
 * A media source whose path is whatever MAudioView.saveRecording returns, fetched again on each
 * getDataSource call.
 */
package com.garbenor.fangli.view;

import com.garbenor.player.MediaSource;

class AudioPathProvider implements MediaSource{

	final MAudioView audioView;
	
	AudioPathProvider(MAudioView view){
		audioView = view;
	}
	@Override
	public String getDataSource() {
		return audioView.saveRecording();
	}
	
}
