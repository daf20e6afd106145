/*
 * A Runnable that asks the horizontal list for a new layout pass when run.
 */
package com.garbenor.fangli.view;

class HorizontalListRelayoutRunnable implements Runnable{
	final HorizontalListView listView;
	
	HorizontalListRelayoutRunnable(HorizontalListView view){
		listView = view;
	}
	
	@Override
	public void run() {
		listView.requestLayout();
	}
}
