/*
 * Dismisses the menu popup when a touch is released above the top of its pop_layout panel. Every
 * touch is consumed.
 */
package com.garbenor.fangli.activity;

import android.view.MotionEvent;
import android.view.View;

class MenuOutsideTouchListener implements View.OnTouchListener{
	final MenuPopupWindow popup;
	
	MenuOutsideTouchListener(MenuPopupWindow popup){
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
