package com.zalsaro.main;

import android.content.Context;

/**
 * One downloaded document in the file manager: its name, size text, path, row id and time.
 */
class FileItem2 {
	final String title;
	final String summary;
	final String path;
	final int id;
	final String time;

	FileItem2(Context context, String title, String summary, String path, int id, String time) {
		this.title = title;
		this.summary = summary;
		this.path = path;
		this.id = id;
		this.time = time;
	}
}
