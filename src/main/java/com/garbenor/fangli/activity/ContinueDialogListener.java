/*
 * Goes ahead despite a non-wifi network: when savedFlag is "1" it shows the loading layout and
 * starts a DownloadThread on path, and in every case it starts playing path.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.view.View;

class ContinueDialogListener implements DialogInterface.OnClickListener {

	final SoundItemClickListener2 parent;
	final String path;
	final View view;
	
	ContinueDialogListener(SoundItemClickListener2 parent, String path, View view)
	{
		this.parent = parent;
		this.path = path;
		this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		if ("1".equals(parent.activity.savedFlag)) {
			parent.activity.loadingLayout.setVisibility(View.VISIBLE);
			// Zeroed before the thread starts so progress updates count from the start of this
			// download.
			parent.activity.downloadedBytes = 0;
			
			// 新建线程下载
			new DownloadThread(this).start();
		}
		
		parent.activity.playSound(path, view);
	}
	
	

	
}
