/*
 * Reads and writes per-user settings in a SharedPreferences file named after the local IM user, or
 * "default" when none is logged in. Boolean keys for beep, vibrate and notify bypass that file and
 * go through IMConfigManager. The speaker key is also written to the shared "im" file under
 * another name and resets the voice player. The other getters and setters open the current user's
 * file, then either read with the caller's default or replace the key and commit. With a null
 * Context, getters return the given default and setters do nothing.
 */
package com.garbenor.fangli;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garbenor.im.IMConfigManager;
import com.garbenor.im.IMKernel;
import com.garbenor.im.messageprocessor.VoicePlayProcessor;

/**
 * 每个用户的配置文件，区分用户名
 * */
public class FLUserInfoSharePreference {
	
	public static String KEY_SpeakerPlay = "speakerplay";
	public static String KEY_BeepOn = "beepon";
	public static String KEY_VibrateOn = "vibrateon";
	public static String KEY_NotifyOn = "notifyon";
	public static String KEY_GroupNotify = "groupnotify";
	/**
	 * Holds the same text as KEY_GroupNotify; MyStatusBarManager reads this key without a suffix,
	 * while group keys get a chat id appended.
	 */
	public static String KEY_OrganizeNotify = "groupnotify";
	public static String KEY_UserPhone = "userphone";
	//第一次听课
	public static String KEY_FirstUserListen =  "firstuserlisten";
	
	
	public static String KEY_ChildList =  "childlist";
	public static String KEY_FirstLogin = "firstLogin";
	
	private static String getUserIdString()
	{
		// Evaluated on every call, so switching the logged-in user changes which file later reads
		// and writes use.
		return (TextUtils.isEmpty(IMKernel.getLocalUser()))?"default":IMKernel.getLocalUser(); 
	}
	
	public static boolean getBoolValue(Context context, String key,
			boolean defaultvalue) {
		if (context != null) {
			// For these three keys the caller's default is replaced by the IMConfigManager setting
			// and no preferences file is read.
			if (KEY_BeepOn.equals(key)) {
				defaultvalue = IMConfigManager.getInstance()
						.isReceiveNewMessageSoundNotify();
			} else if (KEY_VibrateOn.equals(key)) {
				defaultvalue = IMConfigManager.getInstance()
						.isReceiveNewMessageVibrateNotify();
			} else if (KEY_NotifyOn.equals(key)) {
				defaultvalue = IMConfigManager.getInstance()
						.isReceiveNewMessageNotify();
			} else {
				SharedPreferences sp = context.getSharedPreferences(
						getUserIdString(), Context.MODE_PRIVATE);
				defaultvalue = sp.getBoolean(key, defaultvalue);
			}
		}
		return defaultvalue;
	}

	public static void setBoolValue(Context context, String key, boolean value) {
		if (context != null)
		{
			if (KEY_SpeakerPlay.equals(key)) {
				SharedPreferences configSp = context.getSharedPreferences("im", Context.MODE_PRIVATE);
				// Stored in the "im" file as "sperkeron" after removing any old speakerplay entry
				// there; this branch does not return, so the value is also saved in the user file
				// below.
				configSp.edit().remove(KEY_SpeakerPlay).putBoolean("sperkeron", value).commit();
				
				// Releases the voice player and initializes it again with this context.
				VoicePlayProcessor.getInstance_2().release();
				VoicePlayProcessor.getInstance_2().initial(context);
			}else if (KEY_BeepOn.equals(key)) {
				IMConfigManager.getInstance()
						.setReceiveNewMessageSoundNotify(value);
				// These three settings live only in IMConfigManager, so the early returns keep
				// them out of the user file.
				return;
			} else if (KEY_VibrateOn.equals(key)) {
				IMConfigManager.getInstance().setReceiveNewMessageVibrateNotify(
						value);
				return;
			} else if (KEY_NotifyOn.equals(key)) {
				IMConfigManager.getInstance().setReceiveNewMessageNotify(value);
				return;
			}
			SharedPreferences sp = context.getSharedPreferences(getUserIdString(),
					Context.MODE_PRIVATE);
			// remove and put share one editor; commit writes synchronously and its boolean result
			// is ignored.
			sp.edit().remove(key).putBoolean(key, value).commit();
		}
	}

	public static int getIntValue(Context context, String key, int defaultvalue) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(
					getUserIdString(), Context.MODE_PRIVATE);
			defaultvalue = sp.getInt(key, defaultvalue);
		}
		return defaultvalue;
	}
	
	/**
	 * A null defaultvalue is unboxed for getLong and throws NullPointerException; setLongValue
	 * behaves the same for a null value.
	 */
	public static Long getLongValue(Context context, String key, Long defaultvalue) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(
					getUserIdString(), Context.MODE_PRIVATE);
			defaultvalue = sp.getLong(key, defaultvalue);
		}
		return defaultvalue;
	}
	
	public static void setLongValue(Context context, String key, Long value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(
					getUserIdString(), Context.MODE_PRIVATE);
			sp.edit().remove(key).putLong(key, value).commit();
		}
	}

	public static void setIntValue(Context context, String key, int value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(
					getUserIdString(), Context.MODE_PRIVATE);
			sp.edit().remove(key).putInt(key, value).commit();
		}
	}

	public static String getStringValue(Context context, String key, String defaultvalue) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(getUserIdString(),
					Context.MODE_PRIVATE);
			defaultvalue = sp.getString(key, defaultvalue);
		}
		return defaultvalue;
	}

	public static void setStringValue(Context context, String key, String value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(getUserIdString(),
					Context.MODE_PRIVATE);
			sp.edit().remove(key).putString(key, value).commit();
		}
	}
}
