/*
 * Paging state filled by JsonUtil.fillFromJson from a JSON object: a hasmore flag, and an offset
 * string that getLast returns unchanged.
 */
package com.garbenor.fangli.modle;

import java.io.Serializable;

import org.json.JSONObject;

import com.garbenor.util.JsonUtil;

public class HttpPageParam  implements Serializable{

	private static final long serialVersionUID = 1L;
	private boolean hasmore;
	private String offset;
	
	public HttpPageParam(JSONObject jsonObj){
		
		JsonUtil.fillFromJson(jsonObj, this);
	}
	
	public boolean hasMore() {
		return hasmore;
	}
	
	public String getLast() {
		
		return offset;
	}
	
	public int getTotalCount() {
		return 0;
	}
	
	public int getCurrentCount() {
		return 0;
	}
}
