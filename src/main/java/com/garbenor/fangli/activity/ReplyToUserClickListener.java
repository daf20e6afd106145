/*
 * For item 0 of a comment's dialog, prepares a reply: the input box is cleared, hinted with
 * replyReview's user name, focused and given the keyboard, any open input panel is closed, and the
 * list scrolls to the stored row.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.view.View;

class ReplyToUserClickListener implements DialogInterface.OnClickListener {
	final CircleMoodDetailsActivity activity;
	final int position;
	ReplyToUserClickListener(CircleMoodDetailsActivity activity,int position){
		this.activity =activity;
		this.position =position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0){
			activity.inputEdit.setText(null);
            activity.inputEdit.setHint(String.format(activity.getString(R.string.reply), activity.replyReview.getUname()));
            activity.inputEdit.requestFocus();
            activity.inputMethodManager.showSoftInput(activity.inputEdit, 0);
            if (activity.panelVisible)
            {
            	activity.panelVisible = false;
            	activity.inputPanel.setVisibility(View.GONE);
            }
            // The position is fixed when the listener is built, so the scroll goes to the row the
            // dialog was opened for.
            activity.listView2.setSelection(position);
            activity.listView2.invalidate();
		}
	}
}
