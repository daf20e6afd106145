/*
 * Reloads the host list's first page, request id 999, when the footer's end-of-data view is
 * tapped.
 */
package com.zalsaro.common;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		this.host.reload();
	}

	EmptyViewClickListener(NetworkListFragment host) {
		this.host = host;
	}

	final NetworkListFragment host;
}
