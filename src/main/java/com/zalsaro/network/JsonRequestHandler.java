package com.zalsaro.network;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalsaro.R;
import com.zalsaro.common.ApiCache;
import com.zalsaro.view.ToastUtils;
import com.garbenor.fangli.FLApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an ApiRequest on the application's Volley queue and hands the reply to a JsonCallback
 * under the request code given here (0 by default).
 *
 * <p>Request: {@code POST <ApiRequest URL>}, form fields (application/x-www-form-urlencoded,
 * UTF-8) = the request's parameters plus "new_user_id" when logged in.
 *
 * <p>Reply: HTTP 200 with one JSON object whose "code" is 0 on success; the object itself is the
 * result, e.g. {"code":0,"message":"已发布","version":"7","last_data":false,"list":[{...}]}. Callers
 * read its fields directly: "list" holds a page's rows (paged lists send "last_id", the id of
 * the last row they hold, and stop at "last_data":true or an empty list), "message" is shown after
 * posts, "version" is sent back as a parameter with the next request. A non-zero "code" is an
 * error: {"code":N,"message":"..."} goes to onJsonServerError(N, message, requestCode), and unless
 * handled the message is toasted. An empty, unparsable or code-less reply counts as error -1
 * with a local message; a network or HTTP-status failure goes to onJsonVolleyError.
 *
 * <p>A successful reply of a request made with cacheSeconds &gt; 0 is stored in ApiCache under
 * ApiRequest.buildRequestUrl() for that many seconds; the screens read it back before asking
 * again. A fragment that is no longer added (replaced or removed) gets no reply.
 */
public class JsonRequestHandler implements Response.Listener<String>, Response.ErrorListener {
	private final Context context;
	private final int requestCode;
	private ApiRequest request;
	private JsonCallback callback;

	public JsonRequestHandler(Context context) {
		this(context, 0);
	}

	public JsonRequestHandler(Context context, int requestCode) {
		this.context = context;
		this.requestCode = requestCode;
	}

	public void request(ApiRequest request, JsonCallback callback) {
		this.request = request;
		this.callback = callback;
		FLApplication.getRequestQueue().add(new NetworkRequest(Request.Method.POST, request.getUrl(),
				request.getSendParams(), null, null, null, this, this));
	}

	public void send(ApiRequest request, JsonCallback callback) {
		request(request, callback);
	}

	private boolean gone() {
		return callback instanceof Fragment && !((Fragment) callback).isAdded();
	}

	@Override
	public void onResponse(String body) {
		if (gone())
			return;
		JSONObject reply = parseReply(context, body);
		int code = reply.optInt("code");
		if (code != 0) {
			if (!callback.onJsonServerError(code, reply.optString("message"), requestCode))
				ToastUtils.showToast(context, reply.optString("message"));
			return;
		}
		if (request.getCacheSeconds() > 0)
			ApiCache.putCache(request.buildRequestUrl(), body, request.getCacheSeconds());
		callback.onJsonResult(new JsonWrapper(reply), requestCode);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (!gone() && !callback.onJsonVolleyError(error, requestCode))
			ToastUtils.showToast(context, context.getString(R.string.volley_network_error));
	}

	/**
	 * The reply's object; an empty, unparsable or code-less reply gives {"code":-1,"message":...}.
	 */
	static JSONObject parseReply(Context context, String body) {
		int error = R.string.network_msg_response_null_error;
		if (!TextUtils.isEmpty(body))
			try {
				JSONObject reply = new JSONObject(body);
				if (reply.has("code"))
					return reply;
				error = R.string.network_msg_json_format_error;
			} catch (JSONException e) {
				error = R.string.network_msg_json_parse_error;
			}
		JSONObject reply = new JSONObject();
		try {
			reply.put("code", -1).put("message", context.getString(error));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reply;
	}
}
