/*
 * Downloads a video URL into its local cache file on a background thread, resuming from whatever
 * is already cached, while the video views bound to that URL play from the file. It reports to the
 * UI thread through XVideoView.uiHandler, passing each view's CachedVideoTask. Message 1 means
 * enough data is buffered to start, message 2 signals later buffered chunks and message 4 carries
 * percentages. Message 3 means the download has ended or failed. start registers the thread in
 * XVideoView.urlCache, and run removes it on every exit.
 */
package com.garbenor.fangli.view;

import android.annotation.SuppressLint;
import android.widget.VideoView;

import com.garbenor.core.CachePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;

@SuppressLint("HandlerLeak")
class VideoCacheThread extends Thread {

	private String url;
	String localPath;

	public VideoCacheThread(String fileUrl) {
		url = fileUrl;
		localPath = CachePaths.getUrlFilePath(url);
	}

	@Override
	public void run() {

		FileOutputStream fos = null;
		InputStream is = null;
		try {
			String localPath = CachePaths.getUrlFilePath(url);
			File file = new File(localPath);

			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}

			// The cached length is the resume offset, e.g. a 3000000-byte file sends
			// "bytes=3000000-".
			long downloadedLength = file.length();
			fos = new FileOutputStream(file, true);
			HttpURLConnection httpConnection = (HttpURLConnection) new URL(url)
					.openConnection();
			httpConnection.setRequestProperty("User-Agent", "NetFox");
			httpConnection.setRequestProperty("RANGE", "bytes="
					+ downloadedLength + "-");
			is = httpConnection.getInputStream();
			if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				// The server ignored the Range and sent the whole file: write it from the start.
				fos.getChannel().truncate(0);
				downloadedLength = 0;
			}

			// The content length covers only the bytes still to come; adding the cached length
			// gives the full size, e.g. 7000000 plus 3000000 is 10000000.
			int contentLength = httpConnection.getContentLength();
			// An unknown length (-1) still downloads; only the progress percentage is skipped.
			int totalLength = contentLength == -1 ? -1 : (int) (contentLength + downloadedLength);
			// Byte count at the last message 1 or 2; one value is shared by all views of this URL.
			long last = 0;

			byte[] bytes = new byte[1024 * 8];
			int len = 0;
			Collection<VideoView> videoViews = XVideoView
					.findViewsByPath(url);
			boolean removed = false;
			while ((len = is.read(bytes)) != -1) {
				try {
					fos.write(bytes, 0, len);
					downloadedLength = downloadedLength + len;
				} catch (Exception e) {
					e.printStackTrace();
					// Rethrown so the outer handler still tells the views the download has ended.
					throw e;
				}
				removed = false;
				for (VideoView videoView : videoViews) {
					CachedVideoTask localCacheTask = (CachedVideoTask) XVideoView.viewTasks
							.get(videoView);
					if (localCacheTask == null) {
						continue;
					}
					// After each task, removed equals that task's paused flag, so the loop ends
					// with the flag of the last view that has a task; e.g. A paused then B playing
					// leaves it false.
					if (removed) {
						removed = localCacheTask.paused;
					} else {
						if (localCacheTask.paused) {
							removed = true;
						}
					}
					if (!localCacheTask.firstChunkReady) {
						// Before first playback, a start message needs more than 2048000 new
						// bytes.
						if ((downloadedLength - last) > 1024 * 1000 * 2) {
							XVideoView.uiHandler.sendMessage(XVideoView.uiHandler
									.obtainMessage(1,
											localCacheTask));
							last = downloadedLength;
						}
					} else {
						// Later chunks wait for 512000 bytes times errorCount plus one, e.g.
						// 1536000 bytes after two errors, so a view that keeps failing gets more
						// buffered data before each replay.
						if ((downloadedLength - last) > 512000
								* (localCacheTask.errorCount + 1)) {
							XVideoView.uiHandler.sendMessage(XVideoView.uiHandler
									.obtainMessage(
											2,
											localCacheTask));
							last = downloadedLength;
						}
					}
					// The 100L factor keeps the multiplication in long so large files don't
					// overflow int; a percentage goes out for every chunk and the handler drops
					// repeats.
					if (totalLength > 0)
						XVideoView.uiHandler.sendMessage(XVideoView.uiHandler
								.obtainMessage(4,
										(int) (100l * downloadedLength / totalLength), 0,
										localCacheTask));
				}
				// a paused view stops the download without marking it complete
				if (removed) {
					return;
				}
			}
			// Reached only at end of stream; downloadComplete makes later playback errors count as
			// unhandled rather than as stalls.
			for (VideoView videoView : videoViews) {
				CachedVideoTask localCacheTask = (CachedVideoTask) XVideoView.viewTasks.get(videoView);
				if (localCacheTask != null) {
					localCacheTask.downloadComplete = true;
					XVideoView.uiHandler.sendMessage(XVideoView.uiHandler.obtainMessage(
							3, localCacheTask));
				}
			}
		} catch (Exception e) {
			// A failure is reported like completion, so views reload and play whatever is already
			// cached.
			e.printStackTrace();
			for (VideoView videoView : (java.util.Collection<VideoView>) XVideoView.findViewsByPath(url)) {
				CachedVideoTask localCacheTask = (CachedVideoTask) XVideoView.viewTasks
						.get(videoView);
				if (localCacheTask != null) {
					localCacheTask.downloadComplete = true;
					XVideoView.uiHandler
							.sendMessage(XVideoView.uiHandler.obtainMessage(
									3,
									localCacheTask));
				}
			}
		} finally {

			// Runs on every exit, including a pause, so a later thread for this URL can start and
			// resume from the file length.
			XVideoView.urlCache.remove(url);

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

	}

	@Override
	public synchronized void start() {
		// Registers before the thread runs, so the entry exists for the whole download.
		XVideoView.urlCache.put(url, this);
		super.start();
	}
}
