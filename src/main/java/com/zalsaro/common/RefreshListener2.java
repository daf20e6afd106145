/*
 * Forwards a swipe-to-refresh gesture to the host fragment's refresh with the loading spinner
 * requested.
 */
package com.zalsaro.common;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
	@Override
	public void onRefresh() {
		this.host.refresh(true);
	}

	RefreshListener2(MenuFragment host) {
		this.host = host;
	}

	final MenuFragment host;
}
