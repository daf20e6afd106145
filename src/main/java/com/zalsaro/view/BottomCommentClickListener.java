/*
 * Forwards a click on any view to the BottomCommentView's listener, and does nothing when that
 * listener is null.
 */
package com.zalsaro.view;

import android.view.View;

class BottomCommentClickListener implements View.OnClickListener {
	final BottomCommentView view;
	BottomCommentClickListener(BottomCommentView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		if (view.listener != null)
			view.listener.onAction();
	}
}
