/*
 * Reflection helpers that map JSON onto objects. The list methods build one instance per array
 * element through a constructor taking a JSONObject, and fillFromJson copies matching keys into an
 * object's declared fields. Errors are printed, so a bad element is dropped and a bad field keeps
 * its value instead of aborting the whole call.
 */
package com.garbenor.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

	@SuppressWarnings("unchecked")
	public static List parseJsonList(JSONObject json,String key,Class clazz){
		List results = new ArrayList();
		try {
			JSONArray jsonTerms = json.getJSONArray(key);
			int count = jsonTerms.length();
			for(int i = 0;i < count;i++ ){
				Constructor constructor = clazz.getConstructor(JSONObject.class);//获得构造函数
				try {
					Object obj = constructor.newInstance(jsonTerms.getJSONObject(i));//调用构造函数并传递参数
					results.add(obj);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return results;
	}
	
	/**
	 * Matches keys in lowercase, so a field userName is read from the key "username".
	 */
	public static void fillFromJson(JSONObject json,Object object){
		fillFromJsonFields(json,object,object.getClass(),true);
	}
	
	public static void fillFromJsonFields(JSONObject json,Object object,Class clazz,boolean onlyyLowerCase){
		// Only fields declared by clazz itself are visited; inherited fields are filled only if
		// this is called again with the superclass.
		Field[] fields = clazz.getDeclaredFields();
		for(Field field:fields){
			String fieldName = field.getName();
			if(onlyyLowerCase){
				fieldName = fieldName.toLowerCase(Locale.getDefault());
			}
			// An absent key or a JSON null leaves the field at its current value.
			if(json.has(fieldName) && !json.isNull(fieldName)){
				Class<?> fieldClass = field.getType();
				try {
					field.setAccessible(true);
					// Only String, int, boolean, long, double and float fields are set; fields of
					// any other type, such as Integer or a nested object, are left untouched.
					if(fieldClass.equals(String.class)){
						field.set(object, json.getString(fieldName));
					}else if(fieldClass.equals(int.class)){
						field.set(object, json.getInt(fieldName));
					}else if(fieldClass.equals(boolean.class)){
						String valueString = json.getString(fieldName);
						// Only "1" or "true" set true, so a JSON true (read as "true") works while
						// "TRUE" or 2 set false.
						field.set(object, "1".equals(valueString) || "true".equals(valueString));
					}else if(fieldClass.equals(long.class)){
						field.set(object, json.getLong(fieldName));
					}else if(fieldClass.equals(double.class)){
						field.set(object, json.getDouble(fieldName));
					}else if(fieldClass.equals(float.class)){
						field.set(object, (float)json.getDouble(fieldName));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Unlike parseJsonList, this uses getDeclaredConstructor with setAccessible, so a private
	 * constructor works, and appends to the caller's list; on a missing key the list is left as it
	 * was.
	 */
	@SuppressWarnings("unchecked")
	public static void parseJsonListInto(JSONObject json,List list,String key,Class clazz){
		try {
			JSONArray jsonTerms = json.getJSONArray(key);
			int count = jsonTerms.length();
			for(int i = 0;i < count;i++ ){
				Constructor<?> constructor = clazz.getDeclaredConstructor(JSONObject.class);//获得构造函数
				try {
					constructor.setAccessible(true);
					Object obj = constructor.newInstance(jsonTerms.getJSONObject(i));//调用构造函数并传递参数
					list.add(obj);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
