/*
 * Delivers a cancel callback to each listener held in ShareManager.listeners, passing the platform
 * and action given here, then clears the list so no listener is called twice.
 */
package com.garbenor.fangli;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.List;

class ShareCancelTask implements Runnable
{
	final Platform platform;
	final int actionType;
	final ShareActionListener owner;
	
	ShareCancelTask(ShareActionListener owner,final Platform plat, final int action) {
		this.owner = owner;
		this.platform = plat;
		this.actionType = action;
	}

	@Override
	public void run() {
		for(PlatformActionListener l: (List<PlatformActionListener>) ShareManager.listeners)
		{
			l.onCancel(platform, actionType);
		}
		ShareManager.clearListeners();
	}
}
