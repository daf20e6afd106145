/*
 * Pull-to-refresh handler that reloads the one URL given at construction on a pull down and does
 * nothing on a pull up.
 */
package com.garbenor.fangli.activity;

import com.garbenor.vyanke.webui.PullToRefreshBase;

class InformationRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final InformationActivity activity;
	final String url;
	InformationRefreshListener(InformationActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.loadUrl(url);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}
}
