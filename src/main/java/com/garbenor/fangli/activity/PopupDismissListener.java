/*
 * Closes the given choice popup on a click; the popup's cancel button uses it.
 */
package com.garbenor.fangli.activity;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

	final ChoicePopupWindow popup;
	final FLVideoGroupChatActivity activity;
	
	PopupDismissListener(ChoicePopupWindow popup, FLVideoGroupChatActivity activity){
		this.popup = popup;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
