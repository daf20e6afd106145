/*
 * Extends the shared activity type constants with one more code, Notify.
 */
package com.garbenor.fangli.im;

import com.garbenor.im.ui.ActivityType;

public class FLActivityType extends ActivityType {
	
	public final static int Notify = 31;
}
