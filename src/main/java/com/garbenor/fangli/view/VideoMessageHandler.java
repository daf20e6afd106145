/*
 * Runs the UI side of VideoCacheThread's messages, each carrying a CachedVideoTask. It reloads the
 * video path so the player sees newly cached data, and restarts playback only if the view was
 * playing.
 */
package com.garbenor.fangli.view;

import android.os.Handler;
import android.os.Message;

final class VideoMessageHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		// Every message must carry a CachedVideoTask, since the cast and the videoView read happen
		// before what is checked.
		CachedVideoTask localCacheTask = (CachedVideoTask) msg.obj;
		XVideoView localCacheView = localCacheTask.videoView;
		if (msg.what == 1) {

			localCacheTask.firstChunkReady = true;
			localCacheView.setVideoPath(localCacheTask.videoPath);
			if (localCacheView.playing) {
				localCacheView.start();
			}

		} else if (msg.what == 2) {

			if (localCacheTask.pendingReplay) {
				localCacheView.setVideoPath(localCacheTask.videoPath);
				if (localCacheView.playing) {
					localCacheView.start();
				}
				localCacheTask.pendingReplay = false;
			}

		} else if (msg.what == 3) {

			// Also covers a download that ended before the 2048000-byte start threshold, so short
			// videos still load once.
			if (localCacheTask.pendingReplay || !localCacheTask.firstChunkReady) {
				localCacheView.setVideoPath(localCacheTask.videoPath);
				if (localCacheView.playing) {
					localCacheView.start();
				}
				localCacheTask.pendingReplay = false;
			}

		} else if (msg.what == 4) {

			// Progress arrives for every chunk; only a changed value reaches the listener.
			if (localCacheTask.lastProgress != msg.arg1) {
				localCacheTask.lastProgress = msg.arg1;
				if (localCacheView.statusListener != null) {
					localCacheView.statusListener.onProgress(msg.arg1);
				}
			}
		}
		super.handleMessage(msg);
	}
}
