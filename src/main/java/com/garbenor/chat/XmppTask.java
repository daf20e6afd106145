/*
 * Base for event-driven XMPP tasks. onEventRun runs execute only when connected, stores its
 * boolean as both a value and the success flag, and cancels any packet collectors the task opened.
 * Tasks marked ChatMarker that find no connection wait for a connection-changed event, then retry
 * once.
 */
package com.garbenor.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPException;

public abstract class XmppTask implements EventRunListener {
	
	final XIMSystem system;
	/**
	 * Collectors opened by execute, all cancelled when runTask ends. The list is emptied after
	 * each run, so each collector is cancelled once.
	 */
	private List collectors;

	protected XmppTask(XIMSystem ximSystem) {
		system = ximSystem;
	}

	protected void addCollector(PacketCollector packetcollector) {
		if (collectors == null)
			collectors = new ArrayList();
		collectors.add(packetcollector);
	}
	
	protected boolean isConnected() {
		return system.connected;
	}

	protected abstract boolean execute(EventMessage event) throws XMPPException;
	
	protected void disconnect() {
		if (system.connected) {
			system.connection.disconnect();
		}
	}
	
	/**
	 * The boolean is appended after any values execute added, so tasks that return data have it at
	 * index 0 and the flag at index 1. A no-response error drops the connection before the
	 * exception is rethrown.
	 */
	protected void runTask(EventMessage event) throws XMPPException {
		try {
			boolean success = execute(event);
			event.addValue(success);
			event.setSuccess(success);
		} catch (XMPPException e) {
			if ("No response from the server.".equals(e.getMessage()))
				disconnect();
			throw e;
		} finally {
			if (collectors != null) {
				PacketCollector packetcollector;
				for (Iterator iterator = collectors.iterator(); iterator
						.hasNext(); packetcollector.cancel())
					packetcollector = (PacketCollector) iterator.next();
				collectors.clear();
			}
		}
	}
		
	@Override
	public void onEventRun(EventMessage event) throws InterruptedException, XMPPException {
		// Unmarked tasks that find no connection return without running or adding any value. A
		// marked task still disconnected after the wait does the same.
		if (isConnected()) {
			runTask(event);
		} else if (this instanceof ChatMarker) {
			// wait up to 20 seconds for the connection event before retrying
			system.eventManager.addListener(CoreActions.IM_CONNECTION_CHANGED,
					new TaskNotifier(this), true);
			synchronized (this) {
				wait(20000L);
			}
			if (isConnected())
				runTask(event);
		}
	};
}
