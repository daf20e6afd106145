/*
 * Wakes a thread waiting on the task's monitor when the watched event ends, which ends XmppTask's
 * connection wait early.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;

	class TaskNotifier implements EventRunEndListener {

		final XmppTask task;

		TaskNotifier(XmppTask xmpptask) {
			super();
			task = xmpptask;
		}

		@Override
		public void onEventRunEnd(EventMessage event) {
			synchronized (task) {
				task.notify();
			}
		}
	}
