package com.garbenor.im.folder;

/**
 * A file kept from a chat: where it is, its name, its kind (3 for a picture), whether the user
 * sent it, and when.
 */
public class FileItem {

	public final String path;

	public final String name;

	public final int type;

	public final boolean fromSelf;

	public final long time;

	public FileItem(String path, String name, int type, boolean fromSelf, long time) {
		this.path = path;
		this.name = name;
		this.type = type;
		this.fromSelf = fromSelf;
		this.time = time;
	}
}
