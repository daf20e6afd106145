package com.pribetra.pay;

import android.os.Message;

/**
 * 消息工厂.
 */
public class MessageFactory 
{
	/**
	 * 缓存消息对象.
	 */
	private static Message cachedMessage;

	/**
	 * 获取Message对象.
	 */
	public static Message obtainMessage(int what)
	{
		cachedMessage = Message.obtain();
		cachedMessage.what = what;
		
		return cachedMessage;
	}
	
	/**
	 * 获取Message对象.
	 */
	public static Message obtainMessageWithObj(int what, String message)
	{
		cachedMessage = Message.obtain();
		cachedMessage.what = what;
		cachedMessage.obj = message;
		
		return cachedMessage;
	}
}
