package com.garbenor.fangli.modle;

import org.json.JSONObject;

/**
 * A refused request: the server's {"ok":false,"error":...} message.
 */
public class ErrorBean {

	private String errorMsg;

	public ErrorBean(JSONObject jo) {
		this.errorMsg = jo.optString("error");
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
