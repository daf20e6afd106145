/*
 * Uploads one file as the "uploadpic" form part, with a type string and optional thumbnail
 * settings. It hands the caller's progress task, handler and atomic flag to doPost. The response's
 * "url" and "thumburl" are added as the event's two values, and either may be null.
 */
package com.garbenor.fangli.httprunner;

import android.os.Handler;

import com.garbenor.core.EventMessage;
import com.garbenor.util.ProgressTask;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文件
 *
 */
public class UpLoadFile extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		// The type goes through toString() and is compared as a string below, so the Integer 1 and
		// the String "1" behave the same.
		String type=event.getArg(0).toString();//类型
		String filePath=(String) event.getArg(1);//文件路径
		ProgressTask progress=(ProgressTask) event.getArg(2);
		Handler handler=(Handler) event.getArg(3);
		AtomicBoolean atomicBoolean=(AtomicBoolean) event.getArg(4);
		
		HashMap<String, String> mapValues=new HashMap<String, String>();
		mapValues.put("type", type);
		mapValues.put("name", "uploadpic");
		
		// Only types "1", "4" and "6" request a thumbnail. For example, type "6" sends thumbparam
		// {"maxWidth":150,"maxHeight":150,"scale":true,"inflate":true}, types "1" and "4" use 240
		// by 300, and any other type sends no thumbnail fields.
		if("1".equals(type)||"4".equals(type)||"6".equals(type)){
			mapValues.put("makethumb", "1");
			JSONObject makethumb=new JSONObject();
			if("6".equals(type)){
				makethumb.put("maxWidth", 150);
				makethumb.put("maxHeight", 150);
			}else{
				makethumb.put("maxWidth", 240);
				makethumb.put("maxHeight", 300);
			}
			makethumb.put("scale", true);
			makethumb.put("inflate", true);
			mapValues.put("thumbparam", makethumb.toString());
		}
		
		HashMap<String, File> mapFiles=new HashMap<String, File>();
		// The file part's key matches the "uploadpic" value sent as "name" above.
		mapFiles.put("uploadpic", new File(filePath));
		
		JSONObject jo=doPost("http://app.coursehub.example/vyanke/upfile", mapValues, mapFiles,progress, handler, atomicBoolean);
		
		// Missing keys leave the values null instead of throwing, so the event always gets exactly
		// two values: url first, thumbnail url second.
		String url=null;
		if(jo.has("url")){
			url=jo.getString("url");
		}
		String thumurl=null;
		if(jo.has("thumburl")){
			thumurl=jo.getString("thumburl");
		}
		event.addValue(url);
		event.addValue(thumurl);
		event.setSuccess(true);
	}
}
