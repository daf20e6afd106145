/*
 * Builds Message objects from Android's recycled pool, setting the what code and, in the second
 * variant, a String obj payload.
 */
package com.pribetra.pay;

import android.os.Message;

/**
 * 消息工厂.
 */
public class MessageFactory 
{
	/**
	 * 获取Message对象.
	 */
	public static Message obtainMessage(int what)
	{
		Message msg = Message.obtain();
		msg.what = what;
		
		return msg;
	}
	
	/**
	 * 获取Message对象.
	 */
	public static Message obtainMessageWithObj(int what, String message)
	{
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = message;
		
		return msg;
	}
}
