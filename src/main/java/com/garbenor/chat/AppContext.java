package com.garbenor.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.util.DensityUtils;

import org.jivesoftware.smack.Connection;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat session of the logged-in user: the app context, the user id, and the handlers that
 * start with the session (databases, caches, transfer managers, the connection) and stop with it.
 */
public class AppContext {

	private static AppContext instance;

	private static final Set sendingIds = java.util.Collections.newSetFromMap(new ConcurrentHashMap());

	private final Context context;

	private String userId;

	private final List handlers = new ArrayList();

	private final Handler handler = new Handler(Looper.getMainLooper());

	XIMSystem system;

	/** True from a scheduled reconnect until it has run. */
	volatile boolean reconnectPending;

	private boolean active;

	public AppContext(Context context) {
		this.context = context;
		instance = this;
	}

	public static AppContext getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/** Whether the user is on the logged-in user's chat roster, that is, a friend. */
	public boolean isFriend(String id) {
		return system != null && system.contacts.containsKey(id);
	}

	/** Handlers run onActivate in the order added, and onDeactivate in reverse. */
	public void addHandler(ActivationHandler h) {
		handlers.add(h);
		if (h instanceof XIMSystem) {
			system = (XIMSystem) h;
		}
		if (active) {
			h.activate(this);
		}
	}

	/** Starts the session of the user; a session already running is stopped first. */
	public void activate(String user) {
		if (active) {
			deactivate();
		}
		userId = user;
		active = true;
		for (Object h : new ArrayList(handlers)) {
			((ActivationHandler) h).activate(this);
		}
	}

	public void deactivate() {
		if (!active) {
			return;
		}
		active = false;
		reconnectPending = false;
		for (int i = handlers.size() - 1; i >= 0; i--) {
			((ActivationHandler) handlers.get(i)).deactivate();
		}
		userId = null;
	}

	public boolean isActive() {
		return active;
	}

	public static String getUserId() {
		return instance == null ? null : instance.userId;
	}

	public static String getLocalUserId() {
		return getUserId();
	}

	public static String getLocalUser() {
		return getUserId();
	}

	public static String getCurrentUser() {
		return getUserId();
	}

	public static String getCurrentUserId() {
		return getUserId();
	}

	public static boolean isLocalUser(String id) {
		return id != null && id.equals(getUserId());
	}

	public static boolean isCurrentUser(String id) {
		return isLocalUser(id);
	}

	/** The service account the app itself talks as. */
	public static boolean isReservedUser(String id) {
		return "fangli_admin".equals(id);
	}

	public static boolean isMessageSending(String id) {
		return sendingIds.contains(id);
	}

	public static void setMessageSending(String id, boolean sending) {
		if (sending) {
			sendingIds.add(id);
		} else {
			sendingIds.remove(id);
		}
	}

	public Connection getConnection() {
		return system == null ? null : system.connection;
	}

	/** A session that is on, with the network up, and a connection that is not logged in. */
	public static boolean shouldReconnect(Connection connection) {
		return instance != null && instance.active && !TextUtils.isEmpty(getUserId())
				&& (connection == null || !connection.isConnected() || !connection.isAuthenticated())
				&& DensityUtils.isNetworkAvailable(instance.context);
	}

	/** Runs ReconnectTask2 after the delay. */
	public void scheduleReconnect(long delay) {
		handler.postDelayed(new ReconnectTask2(this), delay);
	}

	public void startReconnect() {
		reconnectPending = false;
		EventManager.getInstance().postEvent(CoreActions.IM_LOGIN);
	}
}
