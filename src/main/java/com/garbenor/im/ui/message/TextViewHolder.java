/*
 * Holds the one TextView that a text adapter adds to the content frame.
 */
package com.garbenor.im.ui.message;

import android.widget.TextView;

public class TextViewHolder extends MessageViewHolder{

	public TextView textView;

	protected TextViewHolder() {}
}
