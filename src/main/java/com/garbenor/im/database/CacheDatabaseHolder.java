/*
 * Holder for the cache database: the constructor records itself as the static instance,
 * getInstance returns null until then, and activation opens a CacheDatabaseHelper that
 * deactivation closes.
 */
package com.garbenor.im.database;

import com.garbenor.chat.AppContext;

public class CacheDatabaseHolder extends DatabaseHolder {

	private static CacheDatabaseHolder instance;
	
	public static CacheDatabaseHolder getInstance(){
		return instance;
	}
	
	protected CacheDatabaseHolder(){
		instance = this;
	}
	
	@Override
	protected void onDeactivate() {
		helper.close();
	}

	@Override
	protected void onActivate(AppContext context) {
		helper = new CacheDatabaseHelper(context.getContext());
	}
}
