/*
 * Click listener on the mood header's share view that opens the header's share dialog.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CircleMoodShareListener implements OnClickListener{
	
	final CircleMoodDetailsActivity activity;
	final CircleMoodHeaderAdapter header;
	
	CircleMoodShareListener(CircleMoodHeaderAdapter header,CircleMoodDetailsActivity activity){
		this.header = header;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Shares the static text and photo URL held in BaseCircleListActivity, not the mood bound
		// to the header.
		header.showShareDialog(BaseCircleListActivity.itemText,BaseCircleListActivity.lastPhotoUrl);
	}

}
