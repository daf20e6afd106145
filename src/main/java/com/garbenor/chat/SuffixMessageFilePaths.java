/*
 * Adds file extensions to the base MessageFilePaths names: ".jpg" for photos and video thumbnails,
 * ".mp4" for general files, and the photo thumbnail is the base photo path plus "thumb.jpg".
 */
package com.garbenor.chat;

public class SuffixMessageFilePaths extends MessageFilePaths {
	@Override
	public String getPhotoFilePath(ChatMessage message) {
		return super.getPhotoFilePath(message) + ".jpg";
	}

	@Override
	public String getPhotoThumbFilePath(ChatMessage message) {
		return super.getPhotoFilePath(message) + "thumb.jpg";
	}

	@Override
	public String getFilePath(ChatMessage message) {
		return super.getFilePath(message) + ".mp4";
	}

	@Override
	public String getVideoThumbFilePath(ChatMessage message) {
		return super.getVideoThumbFilePath(message) + ".jpg";
	}
}
