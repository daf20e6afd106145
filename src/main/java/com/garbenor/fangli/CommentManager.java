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
 * Coordinates a batch of TaskState levels on a single-thread executor, counts their completions
 * through a Handler, then fires one request and resets itself.
 */
public class CommentManager {
	static CommentManager instance;
	static private ExecutorService executor;
	static boolean failed = false;
	Handler handler;
	EventManager eventBus;
	Map pendingLevels;
	ProgressTask task;
	int completedCount;
	ArrayList items;
	String searchKey;
	int pageIndex;
	private int total;
	
	public CommentManager(){
		total = 1;
		completedCount = 0;
		pageIndex = 1;
		eventBus = EventManager.getInstance();
		pendingLevels = new ConcurrentHashMap();
		items = new ArrayList();
		searchKey = null;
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
	 * Duplicate labels are skipped: a level is queued only the first time its label appears,
	 * unless a repeat has position 1, which is queued again as given.
	 */
	private void submitLevel(final TaskState level) {
		final TaskState existing  = (TaskState) pendingLevels.get(level.getLabel());
		if (existing == null) {
			final TaskState newState = new TaskState(level.getState(), level.getCount(), level.getLabel(), level.getTag(), level.getFlags());
			pendingLevels.put(newState.getLabel(), newState);
			executor.execute(new TaskStateRunner(this, newState));
		} else if (level.position == 1) {
			executor.execute(new TaskStateRunner(this, level));
		}
	}
	
	/**
	 * Nulls the singleton and clears state before posting eventId96 synchronously, so listeners
	 * reacting to the event see a fresh manager.
	 */
	final void reset(boolean success, String message) {
		if (instance != null) {
			total = 1;
			pageIndex = 1;
			instance = null;
			failed = false;
			pendingLevels.clear();
			items.clear();
			eventBus.sendEventSync(EventCodes.eventId96, success, message);
	
		}
	}
	
	public void clear()
	{
		if (instance != null) {
			total = 1;
			pageIndex = 1;
			instance = null;
			failed = false;
			pendingLevels.clear();
			items.clear();
		}
	}
	public void resetWithMessage(boolean success, String message, String to){
		if (instance != null) {
			total = 1;
			pageIndex = 1;
			instance = null;
			failed = false;
			pendingLevels.clear();
			items.clear();
			eventBus.sendEventSync(EventCodes.eventId96, success, message,to);
		}
	}
	
	/**
	 * Completion count and the failed flag are zeroed first, so message 2 counts from zero for
	 * this batch only.
	 */
	public void loadLevels(final List levels, final WorkDetail model, final int what) {
		completedCount = 0;
		failed = false;
		task = new LoadTask(this);
	
		handler  = new LoadHandler(this, levels,what, model);
		// nothing to submit: let the handler send the request right away
		if (levels.size() == 0) {
			handler.sendEmptyMessage(2);
		}
		// Total is at least 1 so the page event never reports zero; e.g. three levels give total
		// 3, none gives 1.
		total = 1;
		if (levels.size() > 0) {
			total = levels.size();
		}
		int index =0;
		// The loop stops once failed is set, leaving later levels unsubmitted.
		while (index < levels.size()) {
			if (failed) {
				break;
			}
			submitLevel((TaskState)levels.get(index));
			index += 1;
		}
	}
	
	
	public void notifyPageChanged(final int what) {
		eventBus.sendEventSync(EventCodes.eventId102, pageIndex, what,total);
	}

	/**
	 * completedCount is not zeroed here, so a count left from an earlier batch carries into this
	 * one.
	 */
	public void sendComments(final List levels, final WorkCommentItem model, final int what) {
		failed = false;
		handler = new CommentHandler(this,levels,model);
		if (levels.size() == 0) {
			handler.sendEmptyMessage(2);
		}
		int index =0;
		while (index < levels.size()) {
			if (failed) {
				break;
			}
			// A reset during submission nulls instance; the loop stops rather than queue work for
			// a discarded manager.
			if (instance == null) {
			    break;
			}
			submitLevel((TaskState)levels.get(index));
			index += 1;
		}
	}
}
