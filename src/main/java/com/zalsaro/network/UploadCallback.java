package com.zalsaro.network;

/**
 * Receives an UploadRequestHandler's outcome: the file's path on the server, or the failure of
 * the local file (return true when handled).
 */
public interface UploadCallback {
	void onUploadSuccess(String remotePath, int requestCode, String localPath);

	boolean onUploadError(int requestCode, String localPath);
}
