package com.garbenor.fangli.modle;

import org.json.JSONObject;

/** An organisation in the contacts (user/tellbook "organizelist"): id, name and picture. */
public class OrganizeContacter extends Contacter {

	private static final long serialVersionUID = 1L;
	private String pic;

	public OrganizeContacter(JSONObject json) {
		super(json.optString("id"), json.optString("name"));
		pic = json.optString("pic");
	}

	public String getPic() { return pic; }
}
