/*
 * Maps a message to local paths under its conversation's folder. getFilePath picks a subfolder
 * from the message type, and every path ends with the message id, so two messages in one
 * conversation differ only by id.
 */
package com.garbenor.chat;

import java.io.File;

/**
 * The local files of a message, in its conversation's folder: the file itself in a folder named
 * after the message type, thumbnails in "thumb", all named by the message id.
 */
public class MessageFilePaths {

	private static MessageFilePaths instance = new MessageFilePaths();

	public static MessageFilePaths getInstance() {
		return instance;
	}

	protected String getFolder(ChatMessage message, String kind) {
		String folder = FilePathResolver.getInstance().getUserFolderPath(message.getChatId()) + File.separator + kind;
		// Each call creates any missing folders, so callers can write to the returned path at
		// once; the trailing separator lets the id be appended directly.
		new File(folder).mkdirs();
		return folder + File.separator;
	}

	public String getFilePath(ChatMessage message) {
		switch (message.getType()) {
		case 2:
			// For a voice message with id m1 in chat c1, this gives <chat root>/c1/voice/m1.amr.
			return getFolder(message, "voice") + message.getId() + ".amr";
		case 3:
			return getPhotoFilePath(message);
		case 4:
			return getFolder(message, "video") + message.getId();
		case 5:
			return getFolder(message, "file") + message.getId();
		case 6:
			return getFolder(message, "location") + message.getId();
		default:
			return getFolder(message, "other") + message.getId();
		}
	}

	public String getMessageFilePath(ChatMessage message) {
		return getFilePath(message);
	}

	public String getPhotoFilePath(ChatMessage message) {
		return getFolder(message, "photo") + message.getId();
	}

	public String getPhotoThumbFilePath(ChatMessage message) {
		return getFolder(message, "thumb") + message.getId();
	}

	public String getVideoThumbFilePath(ChatMessage message) {
		return getFolder(message, "thumb") + message.getId();
	}

	public String getCacheFilePath(ChatMessage message) {
		return getFolder(message, "cache") + message.getId();
	}

	public String getTempFilePath(ChatMessage message) {
		// The temp path is derived from the final path, so a temp file sits beside its target, for
		// example .../voice/m1.amr.temp.
		return getFilePath(message) + ".temp";
	}
}
