/*
 * Steps BottomCommentView to its next icon item: it runs that item's action, saves the new index
 * and then shows the item; an empty list does nothing.
 */
package com.zalsaro.view;

import android.view.View;

class CommentTabCycleClickListener implements View.OnClickListener {
	final BottomCommentView view;
	CommentTabCycleClickListener(BottomCommentView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		final int cnt = view.iconItems.size();
		if (cnt > 0) {
			// Wraps around at the end, so with 3 items and index 2 the next index is (2+1)%3 = 0.
			final int next = (view.index + 1) % cnt; 
			CommentTabItem item = (CommentTabItem) view.iconItems.get(next);
			item.listener.onAction();
			view.index = next;
			view.showNextItem();
		}
	}
}
