/*
 * Uploads a list of files one at a time through a single-thread pool. Once every file has reported
 * success, it publishes either a work or a comment that carries the returned picture and audio
 * URLs. A Handler built by the request method counts success messages from the uploaders, and at
 * the last one it runs the publish event on a new thread. Progress and completion go out as
 * AndroidEventManager events. Completion or stopUpload drops the singleton, so the next
 * getInstance builds a fresh manager and pool, and uploaders or completions belonging to a dropped
 * instance do nothing.
 */
package com.garbenor.fangli;

import android.os.Handler;
import android.os.Message;

import com.garbenor.core.AndroidEventManager;
import com.garbenor.core.Event;
import com.garbenor.core.EventCode;
import com.garbenor.core.XApplication;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.UploadInfo;
import com.garbenor.fangli.modle.WorkCommentItem;
import com.garbenor.fangli.modle.WorkItemDetail;
import com.garbenor.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {

	private static UploadManager sInstance;
	private static ExecutorService pool;
	/**
	 * Shared across instances: set when an upload or a comment fails, and checked before each
	 * further file is queued.
	 */
	private static boolean failed = false;
	Handler handler;
	/**
	 * Count of success messages the current Handler has seen; publishing starts once it reaches
	 * the list size.
	 */
	private int num = 0;
	/**
	 * One-based number of the file now uploading, advanced after each finished upload and sent
	 * with progress events; allPer is the file total, or 1 for an empty list.
	 */
	private int per = 1;
	private int allPer = 1;
	public static final int UPLOAD_STATE_UPLOADING = 0;
	public static final int UPLOAD_STATE_FAIL = 1;
	public static final int UPLOAD_STATE_SUCESS = 2;
	private AndroidEventManager mEventManager = AndroidEventManager
			.getInstance();
	/**
	 * Uploads keyed by file path, used to skip or retry a path already seen; an entry leaves on
	 * successful upload.
	 */
	private Map<String, UploadInfo> mMapIdToUploadInfo = new ConcurrentHashMap<String, UploadInfo>();
	private ArrayList<PicUrl> ulist = new ArrayList<PicUrl>();
	private String audioUrl = null;
	private HttpUtils.ProgressRunnable mRunnable;// 更新上传进度回调

	/**
	 * Returns the current manager, creating one after a completion or stopUpload has cleared the
	 * previous one.
	 */
	public static UploadManager getInstance() {
		if (sInstance == null) {
			sInstance = new UploadManager();
			// The new pool replaces the old one, which is shut down once its queued work ends.
			// That single worker is what keeps uploads in order.
			failed = false;
			if (pool != null)
				pool.shutdown();
			pool = Executors.newFixedThreadPool(1); // 创建固定大小的线程池
		}
		return sInstance;
	}

	/**
	 * The Handler is built here with new Handler(), so it binds to the calling thread's Looper;
	 * call this from a thread that has one, such as the main thread.
	 */
	public void RequestUploadWork(final List<UploadInfo> list,
			final WorkItemDetail detail, final int eventCode) {
		num = 0;
		failed = false;
		// Progress callback passed to each file post; it reports the current file's percentage
		// together with per and allPer.
		mRunnable = new HttpUtils.ProgressRunnable() {
			@Override
			public void run() {
				notifyPostChange(getPercentage());
			}
		};
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == UPLOAD_STATE_SUCESS) {
					num++;
					// Example: with three files, the third success makes num 3 and starts the
					// publish; an empty list publishes on its first message, since 1 >= 0.
					if (num >= list.size()) {
						new Thread(new Runnable() {// 耗时操作放在响应线程中
									@Override
									public void run() {
										try {
											Event e = mEventManager
													.runEvent(
															eventCode,
															detail.getTitle(),
															detail.getCourseId(),
															"0",
															detail.getContent(),
															audioUrl,
															ulist,
															detail.getAudioTime(),
															detail.getGrade_id(),
															detail.getType_id());
											// Return value 0 becomes the id of the published work;
											// any exception during publishing ends the request as
											// a failure with no id.
											notifyPostCompelete(
													e.isSuccess(),
													(String) e
															.getReturnParamAtIndex(0),
													detail.getCourseId());
										} catch (Exception e) {
											notifyPostCompelete(false, null);
										}
									}

								}).start();
					}
				}
			}

		};
		if (list.size() == 0) {
			// 如果没上传文件，直接发布
			handler.sendEmptyMessage(UPLOAD_STATE_SUCESS);
		}
		allPer = 1;
		if (list.size() > 0)
			allPer = list.size();
		// Stops queuing once an uploader has failed; files already queued still run.
		for (int i = 0; i < list.size(); i++) {
			if (failed)
				break;
			UploadInfo info = list.get(i);
			listToMap(info); // 开始上传列表中的文件
		}

	}

	/**
	 * Drops the singleton, so queued uploaders return at once when they run and any later
	 * completion from this instance is ignored.
	 */
	public void stopUpload() {
		if (sInstance != null) {
			allPer = 1;
			per = 1;
			sInstance = null;
			failed = false;
			mMapIdToUploadInfo.clear();
			this.ulist.clear();
		}
	}

	/**
	 * Same count-then-publish flow as RequestUploadWork, but it publishes a comment and reports
	 * completion without a course id.
	 */
	public void RequestUpComment(final List<UploadInfo> list,
			final WorkCommentItem item, final int eventCode) {
		failed = false;
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == UPLOAD_STATE_SUCESS) {
					num++;
					if (num >= list.size()) { // 文件全上传完后开始发布信息
						new Thread(new Runnable() {// 耗时操作放在响应线程中

							@Override
							public void run() {
								Event e = null;
								e = mEventManager.runEvent(FLEventCode.HTTP_WorkCom,
										item.getWorkId(), item.getContent(),
										ulist, audioUrl, item.getTime(),
										item.getReplyUserId());
								if (!e.isSuccess()) {
									failed = true;
								}
								notifyPostCompelete(e.isSuccess(),
										(String) e.getReturnParamAtIndex(0));
							}
						}).start();
					}
				}
			}

		};
		if (list.size() == 0) {
			handler.sendEmptyMessage(UPLOAD_STATE_SUCESS);
		}
		for (int i = 0; i < list.size(); i++) {
			// Also stops when the manager has been dropped, e.g. by an earlier failure's
			// completion or by stopUpload.
			if (failed || sInstance == null)
				break;
			UploadInfo info = list.get(i);
			listToMap(info);
		}

	}

	/**
	 * A new path is copied into the map and queued. A known path is queued again if the passed
	 * info is marked failed; otherwise it counts as done at once through a success message.
	 */
	private void listToMap(UploadInfo ui) {
		UploadInfo i = mMapIdToUploadInfo.get(ui.getFilePath());
		if (i == null) {
			UploadInfo ui1 = new UploadInfo(ui.getFileType(),
					ui.getMakethumb(), ui.getFilePath(), ui.getFileName(),
					ui.getmDuration());
			mMapIdToUploadInfo.put(ui1.getFilePath(), ui1);
			pool.execute(new Uploader(ui1));
		} else {
			if (ui.mUploadState == UPLOAD_STATE_FAIL) {
				pool.execute(new Uploader(ui));
			} else {
				handler.sendEmptyMessage(UPLOAD_STATE_SUCESS);
			}
		}
	}

	private class Uploader extends Thread {
		private UploadInfo ui;

		public Uploader(UploadInfo ui) {
			this.ui = ui;
		}

		@Override
		public synchronized void start() {
			ui.mUploadState = UPLOAD_STATE_UPLOADING;
			super.start();
		}

		@Override
		public void run() {
			// Work for a dropped manager is skipped, and no message or completion is sent.
			if (sInstance == UploadManager.this) {
				PicUrl pp = new PicUrl();
				Event e = mEventManager.runEvent(EventCode.HTTP_PostFile,
						ui.getFileType(), ui.getFilePath(), mRunnable,
						XApplication.getMainThreadHandler());
				if (e.isSuccess()) {
					mMapIdToUploadInfo.remove(ui.getFilePath());
					// Two returned URLs with a non-zero file type are kept as a picture and its
					// thumbnail; a single returned URL is taken as the audio file, replacing any
					// earlier one.
					if (e.getReturnParamAtIndex(0) != null
							&& e.getReturnParamAtIndex(1) != null
							&& ((Integer) e.getParamAtIndex(0)) != 0) {
						pp.setPicUrl((String) e.getReturnParamAtIndex(0));
						pp.setThumbUrl((String) e.getReturnParamAtIndex(1));
						ulist.add(pp);
					} else if (e.getReturnParamAtIndex(0) != null) {// 音频
						audioUrl = (String) e.getReturnParamAtIndex(0);
					}
					// The Handler counts each success on its own thread; per then moves on to the
					// next file for progress reports.
					handler.sendEmptyMessage(UPLOAD_STATE_SUCESS);
					per++;
				} else {
					// One failed file ends the whole request at once with a failed completion,
					// without waiting for the other files.
					failed = true;
					notifyPostCompelete(false, null);
				}
			}
		}
	}

	/**
	 * Sends the current file number, its percentage and the file total, e.g. 2, 40 and 3 while the
	 * second of three files is at 40%.
	 */
	public void notifyPostChange(int mper) {
		mEventManager.runEvent(FLEventCode.PostPerChange, per, mper, allPer);
	}

	/**
	 * Acts only while this is still the singleton, so a request completes at most once. It resets
	 * the counters, drops the singleton and clears the collected uploads, then announces the
	 * result with the work id and course id.
	 */
	public void notifyPostCompelete(boolean isSuccess, String id,
			String courseId) {
		if (sInstance == this) {
			allPer = 1;
			per = 1;
			sInstance = null;
			failed = false;
			mMapIdToUploadInfo.clear();
			ulist.clear();
			mEventManager.runEvent(FLEventCode.PostComplete, isSuccess, id,
					courseId);
		}
	}

	/**
	 * Same as the public version, but the event carries no course id; used for failures and for
	 * comment publishing.
	 */
	private void notifyPostCompelete(boolean isSuccess, String id) {
		if (sInstance == this) {
			allPer = 1;
			per = 1;
			sInstance = null;
			failed = false;
			mMapIdToUploadInfo.clear();
			ulist.clear();
			mEventManager.runEvent(FLEventCode.PostComplete, isSuccess, id);
		}
	}
}
