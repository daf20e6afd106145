package com.garbenor.fangli;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.TaskState;

/**
 * Uploads one file of a post or comment on the manager's executor: a picture (state 1) adds its
 * PicUrl to the manager's items, a recording (state 0) becomes the manager's audio URL, and message
 * 2 counts it done. A failed upload ends the batch.
 */
class TaskStateRunner implements Runnable {

	final CommentManager manager;
	final TaskState state;

	TaskStateRunner(CommentManager manager, TaskState state) {
		this.manager = manager;
		this.state = state;
	}

	@Override
	public void run() {
		boolean picture = state.getState() == 1;
		EventMessage event = manager.eventBus.sendEventSync(CoreActions.UPLOAD_FILE, picture ? 1 : 2,
				state.getLabel(), "", manager.task, manager.handler, state.busy);
		if (event.isSuccess() && event.getValueAt(0) != null) {
			if (picture) {
				PicUrl picUrl = new PicUrl();
				picUrl.setPicUrl((String) event.getValueAt(0));
				picUrl.setThumbUrl((String) event.getValueAt(1));
				manager.items.add(picUrl);
			} else {
				manager.audioUrl = (String) event.getValueAt(0);
			}
			manager.handler.sendEmptyMessage(2);
		} else {
			CommentManager.failed = true;
			manager.reset(false, null);
		}
	}
}
