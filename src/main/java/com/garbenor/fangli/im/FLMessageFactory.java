/*
 * Factory that builds every new message, and every message read from a cursor, as an FLIMMessage,
 * so code using the shared factory interface gets this app's message class.
 */
package com.garbenor.fangli.im;

import android.database.Cursor;

import com.garbenor.im.XMessage;
import com.garbenor.im.XMessageFactory;

public class FLMessageFactory implements XMessageFactory{

	@Override
	public XMessage createXMessage(String id, int type) {
		return new FLIMMessage(id, type);
	}

	@Override
	public XMessage createXMessage(Cursor cursor) {
		return new FLIMMessage(cursor);
	}

}
