package com.garbenor.core;

import android.app.Application;

/**
 * Starts the framework's managers when the application is created.
 */
public class CoreManager extends BaseManager {

	private static CoreManager instance;

	public static CoreManager getInstance() {
		if (instance == null) {
			instance = new CoreManager();
		}
		return instance;
	}

	/**
	 * EventHandler reads EventManager.instance directly, so the bus is created here, before any
	 * message reaches the main looper.
	 */
	public void init(Application app) {
		EventManager.getInstance();
	}
}
