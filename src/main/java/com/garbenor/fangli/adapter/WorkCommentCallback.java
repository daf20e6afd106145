/*
 * Notifies a listener that a comment was selected, passing x and y values and the item.
 */
package com.garbenor.fangli.adapter;

import com.garbenor.fangli.modle.WorkCommentItem;

public interface WorkCommentCallback {
	 public void onCommentSelected(int x,int y,WorkCommentItem item);
}
