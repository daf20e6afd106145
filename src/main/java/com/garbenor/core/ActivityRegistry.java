/*
 * Keeps one activity class in a static field shared by every caller; it stays null until the
 * setter runs.
 */
package com.garbenor.core;

public class ActivityRegistry {

	private static Class activityClass;

	public static Class getActivityClass() {
		return activityClass;
	}

	public static void setActivityClass(Class activityClass) {
		ActivityRegistry.activityClass = activityClass;
	}
	
}
