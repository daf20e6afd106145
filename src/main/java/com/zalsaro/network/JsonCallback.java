package com.zalsaro.network;

import com.android.volley.VolleyError;

/**
 * Receives a JsonRequestHandler's reply. The error methods return true when they handled the
 * error; on false the handler shows its message.
 */
public interface JsonCallback {
	void onJsonResult(JsonWrapper json, int requestCode);

	boolean onJsonServerError(int errorCode, String message, int requestCode);

	boolean onJsonVolleyError(VolleyError error, int requestCode);
}
