/*
 * Opens a fixed URL with a view intent when a dialog button is pressed, without checking which
 * button it was.
 */
package com.zalsaro.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final String url;

	OpenUrlClickListener(MainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent target = new Intent(Intent.ACTION_VIEW);
		target.setData(Uri.parse(this.url));
		activity.startActivity(target);
	}
}
