/*
 * A media source that returns the view's playingKey as it stands at each call.
 */
package com.garbenor.fangli.view;

import com.garbenor.player.MediaSource;

class VoicePathProvider implements MediaSource{

	final VoiceView voiceView;
	
	VoicePathProvider(VoiceView view){
		voiceView = view;
	}
	@Override
	public String getDataSource() {
		return voiceView.playingKey;
	}
	
}
