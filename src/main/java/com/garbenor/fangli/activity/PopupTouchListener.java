/*
 * Dismisses the popup when a touch is released above the top of its button panel, and consumes
 * every touch.
 */
package com.garbenor.fangli.activity;

import android.view.MotionEvent;
import android.view.View;

import com.garbenor.fangli.R;

class PopupTouchListener implements View.OnTouchListener{
	
	final ChoicePopupWindow popup;
	final FLVideoGroupChatActivity activity;
	PopupTouchListener(ChoicePopupWindow popup, FLVideoGroupChatActivity activity){
		this.popup = popup;
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
	    int y=(int) event.getY();
	    if(event.getAction()==MotionEvent.ACTION_UP){
	        // With the panel top at 800, a release at y 500 dismisses the popup and one at y 900
	        // keeps it open.
	        if(y<height){
	            popup.dismiss();
	        }
	    }               
	    return true;
	}

}
