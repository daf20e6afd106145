package com.garbenor.fangli;

import android.os.Handler;

import com.garbenor.core.EventManager;
import com.garbenor.fangli.modle.TaskState;
import com.garbenor.fangli.modle.WorkCommentItem;
import com.garbenor.fangli.modle.WorkDetail;
import com.garbenor.util.ProgressTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads a batch of TaskState files on a single-thread executor, counts their completions
 * through a Handler, then fires one request and resets itself.
 */
public class CommentManager {
	static CommentManager instance;
	static private ExecutorService executor;
	static boolean failed = false;
	Handler handler;
	EventManager eventBus;
	Map pendingUploads;
	ProgressTask task;
	int completedCount;
	ArrayList items;
	String audioUrl;
	int pageIndex;
	private int total;
	
	public CommentManager(){
		total = 1;
		completedCount = 0;
		pageIndex = 1;
		eventBus = EventManager.getInstance();
		pendingUploads = new ConcurrentHashMap();
		items = new ArrayList();
		audioUrl = null;
	}
	
	/**
	 * The executor and failed flag are rebuilt only when no instance exists, so a reset that nulls
	 * the instance also gets a fresh executor on next use.
	 */
	public static CommentManager getInstance() {
		if (instance == null) {
			instance = new CommentManager();
			failed = false;
			if (executor != null) {
				executor.shutdown();
			}
			executor = Executors.newFixedThreadPool(1);
		}
		return instance;
	}
	
	/**
	 * Duplicate labels are skipped: a file is queued only the first time its label appears,
	 * unless a repeat has position 1, which is queued again as given.
	 */
	private void submitUpload(final TaskState upload) {
		final TaskState existing  = (TaskState) pendingUploads.get(upload.getLabel());
		if (existing == null) {
			final TaskState newState = new TaskState(upload.getState(), upload.getCount(), upload.getLabel(), upload.getTag(), upload.getFlags());
			pendingUploads.put(newState.getLabel(), newState);
			executor.execute(new TaskStateRunner(this, newState));
		} else if (upload.position == 1) {
			executor.execute(new TaskStateRunner(this, upload));
		}
	}
	
	/**
	 * Nulls the singleton and clears state before posting POST_SUBMIT synchronously, so listeners
	 * reacting to the event see a fresh manager.
	 */
	final void reset(boolean success, String message) {
		if (instance != null) {
			total = 1;
			pageIndex = 1;
			instance = null;
			failed = false;
			pendingUploads.clear();
			items.clear();
			eventBus.sendEventSync(EventCodes.POST_SUBMIT, success, message);
	
		}
	}
	
	public void clear()
	{
		if (instance != null) {
			total = 1;
			pageIndex = 1;
			instance = null;
			failed = false;
			pendingUploads.clear();
			items.clear();
		}
	}
	public void resetWithMessage(boolean success, String message, String to){
		if (instance != null) {
			total = 1;
			pageIndex = 1;
			instance = null;
			failed = false;
			pendingUploads.clear();
			items.clear();
			eventBus.sendEventSync(EventCodes.POST_SUBMIT, success, message,to);
		}
	}
	
	/**
	 * Completion count and the failed flag are zeroed first, so message 2 counts from zero for
	 * this batch only. Once every file is uploaded, the post is sent with the event code given.
	 */
	public void sendPost(final List uploads, final WorkDetail post, final int eventCode) {
		completedCount = 0;
		failed = false;
		task = new LoadTask(this);
	
		handler  = new LoadHandler(this, uploads,eventCode, post);
		// nothing to submit: let the handler send the request right away
		if (uploads.size() == 0) {
			handler.sendEmptyMessage(2);
		}
		// Total is at least 1 so the progress event never reports zero; e.g. three files give
		// total 3, none gives 1.
		total = 1;
		if (uploads.size() > 0) {
			total = uploads.size();
		}
		int index =0;
		// The loop stops once failed is set, leaving later files unsubmitted.
		while (index < uploads.size()) {
			if (failed) {
				break;
			}
			submitUpload((TaskState)uploads.get(index));
			index += 1;
		}
	}
	
	
	public void notifyUploadProgress(final int progress) {
		eventBus.sendEventSync(EventCodes.POST_UPLOAD_PROGRESS, pageIndex, progress,total);
	}

	/**
	 * completedCount is not zeroed here, so a count left from an earlier batch carries into this
	 * one.
	 */
	public void sendComments(final List uploads, final WorkCommentItem model, final int what) {
		failed = false;
		handler = new CommentHandler(this,uploads,model);
		if (uploads.size() == 0) {
			handler.sendEmptyMessage(2);
		}
		int index =0;
		while (index < uploads.size()) {
			if (failed) {
				break;
			}
			// A reset during submission nulls instance; the loop stops rather than queue work for
			// a discarded manager.
			if (instance == null) {
			    break;
			}
			submitUpload((TaskState)uploads.get(index));
			index += 1;
		}
	}
}
