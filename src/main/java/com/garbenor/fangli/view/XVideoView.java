/*
 * Plays video like VideoView, but sends paths starting with http through a VideoCacheThread that
 * has a local file path, and tracks whether playback is running. Static maps shared by all
 * instances hold URL to thread, view to URL and view to CachedVideoTask. The last two use weak
 * keys, so a view that is no longer referenced drops out. stopPlayback marks the view's task as
 * paused.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class XVideoView extends VideoView {

	MediaPlayer.OnErrorListener errorListener;
	MediaPlayer.OnPreparedListener preparedListener;
	VideoCacheListener statusListener;
	boolean playing;
	static Map urlCache = new ConcurrentHashMap();
	private static Map pathToUrl = Collections
			.synchronizedMap(new WeakHashMap());
	static Map viewTasks = Collections.synchronizedMap(new WeakHashMap());
	static final Handler uiHandler = new VideoMessageHandler();

	/**
	 * Reverse lookup over pathToUrl: returns every view whose recorded URL equals url, or an empty
	 * list.
	 */
	static Collection findViewsByPath(String url) {
		ArrayList localArrayList = new ArrayList();
		for (Map.Entry localEntry : (Set<Map.Entry>) pathToUrl.entrySet()) {
			if (((String) localEntry.getValue()).equals(url)) {
				localArrayList.add(localEntry.getKey());
			}
		}
		return localArrayList;
	}

	public XVideoView(Context paramContext, AttributeSet paramAttributeSet){
		super(paramContext, paramAttributeSet);
		initView();
	}

	private void initView(){
		
	}

	/**
	 * These two pass a listener to VideoView without storing it, so errorListener and
	 * preparedListener keep the ones callers set through the public setters.
	 */
	protected void setErrorListenerInternal(
			MediaPlayer.OnErrorListener paramOnErrorListener) {
		super.setOnErrorListener(paramOnErrorListener);
	}

	protected void setPreparedListenerInternal(
			MediaPlayer.OnPreparedListener paramOnPreparedListener) {
		super.setOnPreparedListener(paramOnPreparedListener);
	}

	public void pause() {
		super.pause();
		this.playing = false;
	}

	public void setOnErrorListener(
			MediaPlayer.OnErrorListener paramOnErrorListener) {
		super.setOnErrorListener(paramOnErrorListener);
		this.errorListener = paramOnErrorListener;
	}

	public void setOnPreparedListener(
			MediaPlayer.OnPreparedListener paramOnPreparedListener) {
		super.setOnPreparedListener(paramOnPreparedListener);
		this.preparedListener = paramOnPreparedListener;
	}

	public void setVideoPath(String path) {
		// Any path starting with http, https included, takes the caching route; other paths and
		// null go straight to VideoView.
		if ((path != null) && (path.startsWith("http"))) {
			VideoCacheThread localVideoThread = (VideoCacheThread) urlCache
					.get(path);
			// No thread for this URL in urlCache: a new one is made and started, and the local
			// file is played now only if it already exists with a nonzero length; otherwise no
			// path is set on this call.
			if (localVideoThread == null) {
				localVideoThread = new VideoCacheThread(path);
				CachedVideoTask localCachedVideoTask = (CachedVideoTask) viewTasks
						.get(this);
				if (localCachedVideoTask == null) {
					localCachedVideoTask = new CachedVideoTask(this, localVideoThread.localPath);
					viewTasks.put(this, localCachedVideoTask);
				}
				File localFile = new File(localVideoThread.localPath);
				if ((localFile.exists()) && (localFile.length() > 0L))
					super.setVideoPath(localVideoThread.localPath);
				pathToUrl.put(this, path);
				localVideoThread.start();
			} else {
				CachedVideoTask localCachedVideoTask = (CachedVideoTask) viewTasks
						.get(this);
				if (localCachedVideoTask == null) {
					localCachedVideoTask = new CachedVideoTask(this, localVideoThread.localPath);
					viewTasks.put(this, localCachedVideoTask);
				}
				// A URL with a thread plays straight from that thread's local path without
				// checking the file.
				super.setVideoPath(localVideoThread.localPath);
			}
		} else {
			super.setVideoPath(path);
		}
	}

	public void start() {
		super.start();
		this.playing = true;
	}

	public void stopPlayback() {
		super.stopPlayback();
		this.playing = false;
		CachedVideoTask localCachedVideoTask = (CachedVideoTask) viewTasks
				.get(this);
		// Only views that went through the caching route have a task to mark.
		if (localCachedVideoTask != null)
			localCachedVideoTask.paused = true;
	}
}
