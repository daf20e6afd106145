/*
 * Exit confirmation handler for EditPostActivity1. The positive button clears CommentManager's
 * shared state and finishes the screen.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.garbenor.fangli.CommentManager;

class EditPost1ExitListener implements OnClickListener{

	final EditPostActivity1 activity;
	
	EditPost1ExitListener(EditPostActivity1 activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	     // Any other button leaves both the screen and the comment state as they were.
	     if (which == DialogInterface.BUTTON_POSITIVE) {
	    	CommentManager.getInstance().clear();
	        activity.finish(); 	
	     }
	}

}
