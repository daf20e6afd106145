/*
 * When item 0 of the reply dialog is chosen, clears the comment box, sets the empty-reply hint,
 * focuses the box and raises the soft keyboard.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.view.View;

class ReplyInputClickListener implements DialogInterface.OnClickListener {
	final CircleMoodDetailsActivity activity;
	ReplyInputClickListener(CircleMoodDetailsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0){
			activity.inputEdit.setText(null);
            activity.inputEdit.setHint(R.string.replynull);
            activity.inputEdit.requestFocus();
            activity.inputMethodManager.showSoftInput(activity.inputEdit, 0);
            // Closes the input panel if it is open and keeps panelVisible matched to the panel's
            // visibility while the keyboard shows.
            if (activity.panelVisible)
            {
            	activity.panelVisible = false;
            	activity.inputPanel.setVisibility(View.GONE);
            }
		}
	}
}
