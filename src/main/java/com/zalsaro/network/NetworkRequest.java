package com.zalsaro.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request of the API: form fields or a prepared body out, the reply back as UTF-8 text.
 * With a file path the reply's bytes are saved there (off the main thread) and null is delivered,
 * unless the server answered JSON, which is an error report; a request cancelled by then saves nothing.
 * Volley's own cache is off: replies are cached by ApiCache.
 */
class NetworkRequest extends Request<String> {
	private final Map params;
	private final String contentType;
	private final byte[] body;
	private final String filePath;
	private final Response.Listener<String> listener;

	NetworkRequest(int method, String url, Map params, String contentType, byte[] body, String filePath,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.params = params;
		this.contentType = contentType;
		this.body = body;
		this.filePath = filePath;
		this.listener = listener;
		setShouldCache(false);
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	public String getBodyContentType() {
		return contentType != null ? contentType : super.getBodyContentType();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return body != null ? body : super.getBody();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String type = response.headers.get("Content-Type");
		if (filePath != null && isCanceled()) {
			return Response.success(null, null); // cancelled before its reply came: nothing is written or delivered
		}
		if (filePath != null && (type == null || !type.contains("json"))) {
			File file = new File(filePath);
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(response.data);
			} catch (IOException e) {
				return Response.error(new VolleyError(e));
			}
			return Response.success(null, null);
		}
		return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
	}

	@Override
	protected void deliverResponse(String reply) {
		listener.onResponse(reply);
	}
}
