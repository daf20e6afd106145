/*
 * Interprets an update-check reply. When status is 1, the optional version, title, content, time,
 * URLs, importance flag and previous version are read; any other status leaves them unset. Any
 * exception during parsing is caught and only clears available.
 */
package com.garbenor.fangli.modle;

import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import com.garbenor.fangli.AppUtils;

public class UpdateInfo {
	
	private String version;
	private String title;
	private String content;
	private String url;
	private String patchUrl;
	private String prevVersion;
	private long time;
	private boolean important;
	private boolean available = false;
	
	public UpdateInfo(JSONObject json){
		try {
			if(json.has("status")){
				int status = json.getInt("status");
				// This runs before the status test, so url must be present whenever status is.
				// Without it, getString throws and the update counts as unavailable. The download
				// URL is saved even when status is not 1.
				AppUtils.saveDownloadUrl(json.getString("url"));
				available = status==1?true:false;//1有新版本
				
				if(available){
					
					if(json.has("version")){
						this.version =json.getString("version");
					}
					if(json.has("title")){
						this.title = json.getString("title");
					}
					if(json.has("content")){
						this.content = json.getString("content");
					}
					if(json.has("time")){
						this.time = json.getLong("time");
					}
					if(json.has("url")){
						this.url = json.getString("url");
						if(url==null||!url.startsWith("http")){
							url = "http://"+url;
						}
					}
					if(json.has("patch_url")){
						this.patchUrl = json.getString("patch_url");
						if(patchUrl==null||!patchUrl.startsWith("http")){
							patchUrl = "http://"+patchUrl;
						}
					}
					if(json.has("is_important")){
						important = json.getBoolean("is_important");
					}
					if(json.has("prev_version")){
						prevVersion = json.getString("prev_version");
					}
				}
				
			}
		} catch (Exception e) {
			available = false;
		}
	}
	
	/**
	 * time is in seconds, hence the multiply by 1000. For example, 0 formats as 1970.01.01 in a
	 * UTC time zone, with month and day padded to two digits.
	 */
	public String getFormattedDate(){
		Date date = new Date(time*1000);
		return String.format(Locale.getDefault(),"%d.%02d.%02d",date.getYear()+1900,date.getMonth()+1,date.getDate());
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isImportant() {
		return important;
	}

	public String getVersion() {
		return version;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getPatchUrl() {
		return patchUrl;
	}

	public String getPrevVersion() {
		return prevVersion;
	}
}
