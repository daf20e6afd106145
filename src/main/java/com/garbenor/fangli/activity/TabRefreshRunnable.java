/*
 * When run, expands the header of the contact activity's list view.
 */
package com.garbenor.fangli.activity;

class TabRefreshRunnable implements Runnable {
	final TabConstractActivity activity;
	TabRefreshRunnable(TabConstractActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.listView.expandHeader();					
	}

}
