/*
 * Posts a search keyword and turns the matching courses into WebCourseGrade objects. On success
 * the event receives two values in order: the is_recommend integer, then the list. Each course's
 * teachers array is flattened into one string before the object is stored.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.WebCourseGrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyCourseSearchRunner extends BaseHttpRunner{   
    	@SuppressWarnings("unchecked")
		@Override
    	public void onEventRun(EventMessage event) throws JSONException {	
    		List<WebCourseGrade> gradeList = new ArrayList<WebCourseGrade>();
    		String url = "http://app.eduhost.example/api/v2/Search";
    		String keyword = (String) event.getArg(0);
    		HashMap<String,String> argsMap= new HashMap<String, String>();
    		argsMap.put("keyword", keyword);    		
    		
    		JSONObject json = doPost(url, argsMap);    		
    		boolean sucess = json.getBoolean("ok");
    		// This is read before the ok check, so a response without is_recommend throws
    		// JSONException even when ok is false.
    		int isRecommend=json.getInt("is_recommend");
    		if(sucess){
    			event.setSuccess(true);   
    			event.addValue(isRecommend);
    			JSONArray array=json.getJSONArray("list");
    			for(int i = 0;array != null && i < array.length(); i++){
    				WebCourseGrade webCourseGrade  = new WebCourseGrade();
    				webCourseGrade.setId(array.getJSONObject(i).getInt("id"));
    				webCourseGrade.setName(array.getJSONObject(i).getString("name"));
    				webCourseGrade.setIcon(array.getJSONObject(i).getString("icon"));
    				webCourseGrade.setHours(array.getJSONObject(i).getInt("hours"));
    				// The teachers value is fetched outside the try, so a missing teachers key
    				// propagates as JSONException; only the cast and the join below are guarded.
    				Object obj=array.getJSONObject(i).get("teachers");
    				try {
    					JSONArray teachers =((JSONArray)obj);
    					if(teachers != null){
    						String teacherJoin="";
    						// Each name gets a trailing 、 and the last character is dropped
    						// afterwards: [Li, Wang] gives "Li、Wang、" and then "Li、Wang", while an
    						// empty array gives an empty string.
    						for (int x=0;x<teachers.length();x++) {
    							teacherJoin += teachers.get(x) + "、";
    						}
    						String teacher = teacherJoin.length() > 0 ? teacherJoin.substring(0, teacherJoin.length()-1) : "";
    						webCourseGrade.setTeachers(teacher);
    					}
					} catch (Exception e) {
						e.printStackTrace();
					}   				
    				gradeList.add(webCourseGrade);
    			}    	
    			event.addValue(gradeList);
    		}		
    	}
}
