/*
 * Holds the five views of one recent chat row. RecentChatAdapter finds them once and reuses them
 * each time the row is recycled.
 */
package com.garbenor.im.ui.simpleimpl;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a recent chat row.
 */
public class RecentChatViewHolder extends BaseViewHolder {

	public ImageView avatarView;

	public TextView unreadView;

	public TextView nameView;

	public TextView timeView;

	public TextView contentView;

	protected RecentChatViewHolder() {
	}
}
