/*
 * Delivers a completion callback, with the platform, action and result map, to each listener in
 * ShareManager.listeners.
 */
package com.garbenor.fangli;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;
import java.util.List;

class ShareCompleteTask implements Runnable
{
	final Platform platform;
	final int actionType;
	final HashMap result;
	final ShareActionListener owner;
	
	ShareCompleteTask(ShareActionListener owner,final Platform platform, final int action, HashMap res) {
		this.owner = owner;
		this.platform = platform;
		this.actionType = action;
		this.result = res;
	}

	@Override
	public void run() {
		for(PlatformActionListener l: (List<PlatformActionListener>) ShareManager.listeners)
		{
			l.onComplete(platform, actionType, result);
		}
		// Clearing after the loop drops every listener, so a later share needs its listeners
		// registered again.
		ShareManager.clearListeners();		
	}
}
