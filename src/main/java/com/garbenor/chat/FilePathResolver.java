package com.garbenor.chat;

import java.io.File;

/**
 * Where the chat files of the logged-in user live: one folder per conversation under the chat
 * root of that user.
 */
public class FilePathResolver {

	private static FilePathResolver instance = new FilePathResolver();

	public static FilePathResolver getInstance() {
		return instance;
	}

	public String getChatFileRoot() {
		File base = AppContext.getInstance().getContext().getExternalFilesDir(null);
		if (base == null) {
			base = AppContext.getInstance().getContext().getFilesDir();
		}
		return base.getAbsolutePath() + File.separator + "chat" + File.separator + AppContext.getLocalUserId();
	}

	public String getUserFolderPath(String id) {
		return getChatFileRoot() + File.separator + id;
	}

	public String getChatFilePath(String id) {
		return getUserFolderPath(id);
	}
}
