/*
 * Keeps per-user settings in a SharedPreferences file named after the current user id. Three
 * notification flags are handed to IMConfigManager, and the speaker flag is also written to the
 * "im" file. Every call resolves the file name afresh. A null context makes reads return the
 * default and makes writes do nothing.
 */
package com.garbenor.fangli;

import android.content.Context;
import android.text.TextUtils;

import com.garbenor.chat.AppContext;
import com.garbenor.chat.IMConfigManager;

public class SettingsStore {	
	public static String speakerPlayKey = "speakerplay";
	public static String beepOnKey = "beepon";
	public static String vibrateOnKey = "vibrateon";
	public static String notifyOnKey = "notifyon";
	public static String groupNotifyKey = "groupnotify";
	/**
	 * Holds the same string as groupNotifyKey, so both names read and write one stored entry.
	 */
	public static String groupNotifyAliasKey = groupNotifyKey;
	public static String userPhoneKey = "userphone";
	public static String firstUserListenKey = "firstuserlisten";
	public static String childListKey = "childlist";
	public static String LAST_ACCOUNT = "lastaccount";
	
	
	public static String firstLoginKey = "firstLogin";
	
	private static String getPrefsName() {
		// An empty or null user id falls back to the file "default". Once a user id is set, the
		// same key reads that user's file instead, so values saved before it was set are not seen.
		return TextUtils.isEmpty(AppContext.getUserId())?"default":AppContext.getUserId();
	}
	
	public static String getString2(Context context,String name,String defaultValue){
		return context != null ? context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE)
				.getString(name, defaultValue) : defaultValue;
	}
	
	/**
	 * Beep, vibrate and notify flags come from IMConfigManager rather than preferences, so
	 * defaultValue is ignored for those keys. Returns defaultValue when context is null.
	 */
	public static boolean getBoolean2(Context context,String name,boolean defaultValue){
		if(context != null){
			if(beepOnKey.equals(name)){
				return IMConfigManager.getInstance().isReceiveSoundNotify();
			}
			if(vibrateOnKey.equals(name)){
				return IMConfigManager.getInstance().isReceiveVibrateNotify();
			}
			if(notifyOnKey.equals(name)){
				return IMConfigManager.getInstance().isReceiveNotify();
			}
			return context.getSharedPreferences(getPrefsName(),
					Context.MODE_PRIVATE).getBoolean(name, defaultValue);
        }else{
			return defaultValue;
        }
	}
	
	public static void putString2(Context context,String name,String value){
		// The commit writes synchronously, and its success result is ignored.
		if(context != null){
			context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE)
					.edit()
					.remove(name)
					.putString(name, value)
					.commit();
			
		}
	}
	
	public static void putBoolean2(Context context,String name,boolean value){
		if(context != null){
			// The speaker flag is stored in the "im" file under "sperkeron", and then the shared
			// player is released and re-acquired with this context. Control then falls through to
			// the write below, so getBoolean2 reads the flag from the per-user file under
			// speakerPlayKey.
			if(speakerPlayKey.equals(name)){
				context.getSharedPreferences("im", Context.MODE_PRIVATE)
						.edit()
						.remove(speakerPlayKey)
						.putBoolean("sperkeron", value)
						.commit();
				com.garbenor.player.AudioPlayer.getInstance().release();
				com.garbenor.player.AudioPlayer.getInstance().acquire(context);
			}else{
				// Notification flags are delegated to IMConfigManager and return early, so they are
				// never written to the per-user file.
				if(beepOnKey.equals(name)){
					IMConfigManager.getInstance().setReceiveSoundNotify(value);
					return;
				}
				if(vibrateOnKey.equals(name)){
					IMConfigManager.getInstance().setReceiveVibrateNotify(value);
					return;
				}
				if(notifyOnKey.equals(name)){
					IMConfigManager.getInstance().setReceiveNotify(value);
					return;
				}
            }
			context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE)
					.edit()
					.remove(name)
					.putBoolean(name, value)
					.commit();
        }
    }
}
