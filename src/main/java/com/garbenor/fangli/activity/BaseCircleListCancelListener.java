/*
 * Dialog button handler for a BaseCircleListActivity whose click does nothing beyond the dialog's
 * own handling.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class BaseCircleListCancelListener implements DialogInterface.OnClickListener {
	final BaseCircleListActivity activity;

	BaseCircleListCancelListener(
			BaseCircleListActivity basecirclelistactivity) {
		activity = basecirclelistactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
