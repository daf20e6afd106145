/*
 * A message record that carries one boolean flag, stored as its tag. When read from a cursor, the
 * flag is restored only if the tag is a Boolean.
 */
package com.garbenor.fangli.im;

import android.database.Cursor;

import com.garbenor.chat.MessageRecord;

public class FlagMessage extends MessageRecord {

	protected Boolean flag;

	public FlagMessage(String text, int status) {
		super(text, status);
	}

	public FlagMessage(Cursor cursor) {
		super(cursor);
		if(mTag != null && mTag instanceof Boolean){
			flag = (Boolean)mTag;
		}
	}
	
	public void setFlag(boolean flag){
		ensureFlag();
		this.flag = flag;
		setTag(this.flag);
	}
	
	public boolean getFlag(){
		ensureFlag();
		return flag;
	}
	
	/**
	 * Defaults the flag to false on first use, so getFlag never unboxes null.
	 */
	protected void ensureFlag(){
		if(flag == null){
			flag = new Boolean(false);
		}
	}
}
