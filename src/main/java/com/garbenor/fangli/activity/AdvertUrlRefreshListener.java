package com.garbenor.fangli.activity;

import com.garbenor.vyanke.webui.PullToRefreshBase;
import com.garbenor.vyanke.webui.PullToRefreshBase.OnRefreshListener;

/**
 * Pull-down reloads whatever URL is stored in the activity's static url; pull-up does
 * nothing.
 */
class AdvertUrlRefreshListener implements OnRefreshListener{

	final AdvertUrlActivity advertUrlActivity;
	
	AdvertUrlRefreshListener(AdvertUrlActivity advertUrlActivity){
		this.advertUrlActivity = advertUrlActivity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		advertUrlActivity.loadUrl(AdvertUrlActivity.url);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

}
