/*
 * Retries the host list's page load through reload when the footer's error view is tapped.
 */
package com.zalsaro.common;

import android.view.View;

class ErrorViewClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		this.host.reload();
	}

	ErrorViewClickListener(NetworkListFragment host) {
		this.host = host;
	}

	final NetworkListFragment host;
}
