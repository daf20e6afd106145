/*
 * Uploads the image file at arg 1 together with an upload type and the user's phone. It passes the
 * caller's ProgressTask, Handler and AtomicBoolean through to doPost, then adds the file URL and
 * the thumbnail URL.
 */
package com.garbenor.fangli.httprunner;

import android.os.Handler;
import android.util.Log;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.FLApplication;
import com.garbenor.util.ProgressTask;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPicRunner extends BaseHttpRunner {
	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		Object[] oss = eventMessage.getArgs();
		for(Object o : oss){
			Log.e("test", o == null ? "null" : o.getClass().getSimpleName());
		}
		// Arg 0 may be any non-null type, since it is converted to text. Args 3 to 5 must be of
		// their cast types or null.
		String type = eventMessage.getArg(0).toString();
		String path = (String) eventMessage.getArg(1);
		String token = (String)eventMessage.getArg(2);
		ProgressTask progress = (ProgressTask)eventMessage.getArg(3);
		Handler handler = (Handler)eventMessage.getArg(4);
		AtomicBoolean atomicBoolean = (AtomicBoolean)eventMessage.getArg(5);
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("type", type);
		hashMap.put("name", "uploadpic");
		hashMap.put("phone", FLApplication.getUserTel());
		// Types "1", "4" and "6" request a thumbnail, with scale and inflate set. Type 6 asks for
		// 150x150 bounds; types 1 and 4 ask for 240x300. Other types send no thumbnail parameters.
		if("1".equals(type) || "4".equals(type) || "6".equals(type)){
			hashMap.put("makethumb", "1");
			
			JSONObject thumbparam = new JSONObject();
			if("6".equals(type)){
				thumbparam.put("maxWidth", 150);
				thumbparam.put("maxHeight", 150);
			}else{
				thumbparam.put("maxWidth", 240);
				thumbparam.put("maxHeight", 300);
			}
			thumbparam.put("scale", true);
			thumbparam.put("inflate", true);
						
			hashMap.put("thumbparam", thumbparam.toString());
		}

		HashMap<String, File> hashMapFile = new HashMap<String, File>();
		hashMapFile.put("uploadpic", new File(path));
		
		JSONObject jo = doPost("http://app.campus.example/service/v2/upfile/Head", hashMap, hashMapFile, progress,handler,atomicBoolean);
		String  fileurl = null;
		String  thurl = null;
		
		// Either URL stays null when the response lacks its key, and success is still set, so
		// readers can receive null for either value.
		if(jo.has("url")){
			fileurl = jo.getString("url");
		}
		if(jo.has("thumburl")){
			thurl = jo.getString("thumburl");
		}
		
		eventMessage.addValue(fileurl);
		eventMessage.addValue(thurl);
		eventMessage.setSuccess(true);
	}
}
