/*
 * A CommonModle list of schools: each JSON object passed to addItem becomes a SchoolItem with an
 * id, a name, a lowercase pinyin form of the name, and a logo.
 */
package com.garbenor.fangli.modle;

import com.garbenor.util.PinyinUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolModle extends CommonModle{
	
	
	private static final long serialVersionUID = 1L;
	String err;
	String errorid;
	
	public SchoolModle(){
		// Ensures items is a usable list before addItem appends to it.
		if(items == null){
			items = new ArrayList<SchoolItem>();
		}
	}
	
	@Override
	public void addItem(JSONObject obj) throws JSONException {
		SchoolItem item = new SchoolItem();
		if(obj.has("id")) item.setId(obj.getString("id") );
		if(obj.has("name")) {
			item.setName(obj.getString("name") );
			// Computed only when a name is present, so an item without a name has no pinyin key.
			item.setPinYinName(PinyinUtil.toPinyin(item.getName()).toLowerCase());
		}
		if(obj.has("logo")) item.setLogo(obj.getString("logo") );
		items.add(item);
	}
	
	@Override
	public String getErrorid() {
		return errorid;
	}
	@Override
	public void setErrorid(String errorid) {
		this.errorid = errorid;
	}
	
	public String getErr() {
		return err;
	}

	public void setErr(String err) {
		this.err = err;
	}

}
