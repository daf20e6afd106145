package com.zalsaro.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalsaro.R;
import com.zalsaro.view.ToastUtils;
import com.garbenor.fangli.FLApplication;

import org.json.JSONObject;

import java.io.File;

/**
 * Downloads a file to a local path: {@code GET ApiRequest.getFullUrl()}. The server answers the
 * file's bytes (any content type but JSON); a JSON reply {"code":N,"message":"..."} or an HTTP
 * error status is a failure. Without setOverwrite(true) an existing file is kept and reported at
 * once. The tag lets FLApplication.cancelRequests stop the download.
 */
public class DownloadHandler implements Response.Listener<String>, Response.ErrorListener {
	private final Context context;
	private final String filePath;
	private boolean overwrite;
	private NetworkCallback callback;

	public DownloadHandler(Context context, String filePath) {
		this.context = context;
		this.filePath = filePath;
	}

	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	public void download(ApiRequest request, NetworkCallback callback) {
		download(request, callback, null);
	}

	public void download(ApiRequest request, NetworkCallback callback, Object tag) {
		this.callback = callback;
		if (!overwrite && new File(filePath).exists()) {
			callback.onDataChanged(filePath, 0);
			return;
		}
		Request r = new NetworkRequest(Request.Method.GET, request.getFullUrl(), null, null, null, filePath, this, this);
		r.setTag(tag);
		FLApplication.getRequestQueue().add(r);
	}

	@Override
	public void onResponse(String body) {
		if (body == null) {
			callback.onDataChanged(filePath, 0);
			return;
		}
		JSONObject reply = JsonRequestHandler.parseReply(context, body);
		String message = reply.optString("message");
		if (!callback.onServerError(reply.optInt("code", -1), message, 0))
			ToastUtils.showToast(context, message);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (!callback.onVolleyError(error, 0))
			ToastUtils.showToast(context, context.getString(R.string.volley_network_error));
	}
}
