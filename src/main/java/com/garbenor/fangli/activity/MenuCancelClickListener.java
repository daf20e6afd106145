/*
 * Click handler for the cancel button that dismisses the menu popup it was built with.
 */
package com.garbenor.fangli.activity;

import android.view.View;

class MenuCancelClickListener implements View.OnClickListener{
	final MenuPopupWindow popup;
	
	MenuCancelClickListener(MenuPopupWindow popup){
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
