package com.zalsaro.network;

import com.android.volley.VolleyError;

/**
 * Receives a DownloadHandler's outcome: onDataChanged gets the local path of the saved file. The
 * error methods return true when they handled the error; on false the handler shows its message.
 */
public interface NetworkCallback {
	void onDataChanged(String filePath, int requestCode);

	boolean onServerError(int errorCode, String message, int requestCode);

	boolean onVolleyError(VolleyError error, int requestCode);
}
