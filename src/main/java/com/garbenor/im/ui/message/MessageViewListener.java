/*
 * Hooks that MessageAdapter calls while building and binding a row; interceptInitView,
 * interceptBindTags and interceptBindStatus skip the default step when they return true, while
 * interceptBindData's result is ignored.
 */
package com.garbenor.im.ui.message;

import android.view.View;

import com.garbenor.chat.ChatMessage;

public interface MessageViewListener {

	public boolean interceptInitView(final MessageViewHolder h,final View view,ChatMessage message,View.OnClickListener listener);
	
	public boolean interceptBindTags(final MessageViewHolder h,ChatMessage message);
	
	public boolean interceptBindData(final MessageViewHolder h,ChatMessage message);
	
	public void onBindExtra(final MessageViewHolder h,ChatMessage message);
	
	public boolean interceptBindStatus(final MessageViewHolder h,ChatMessage message);
}
