/*
 * Exit confirmation handler for EditPostActivity. The positive button clears CommentManager's
 * shared state and finishes the screen.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.garbenor.fangli.CommentManager;

class EditPostExitListener implements OnClickListener{

	final EditPostActivity activity;
	
	EditPostExitListener(EditPostActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	     // Any other button leaves the draft state and the screen as they were.
	     if (which == DialogInterface.BUTTON_POSITIVE) {
	    	CommentManager.getInstance().clear();
	        activity.finish(); 	
	     }
	}

}
