package com.garbenor.file;

/**
 * Something that has a file to be saved, and knows where that file goes.
 */
public interface SavePathProvider {
	public String getSavePath();
}
