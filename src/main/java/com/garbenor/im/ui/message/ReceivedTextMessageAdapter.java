/*
 * Shows received messages of type 1 as a single text view centered in the content frame. On each
 * bind the ChatConfig drawable loaders are asked in order to turn the content into a picture; if
 * none does, the text is shown with SmileyManager's spannable.
 */
package com.garbenor.im.ui.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;
import com.garbenor.chat.SmileyManager;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.ChatConfig;
import com.garbenor.im.ui.DrawableLoader;

import java.util.List;

public class ReceivedTextMessageAdapter extends MessageAdapter{

	public ReceivedTextMessageAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		return new TextViewHolder();
	}
	
	@Override
	protected void initViewHolder(View view,MessageViewHolder h, ChatMessage message) {
		super.initViewHolder(view,h, message);
		Context context = view.getContext();
		TextViewHolder holder = (TextViewHolder) h;
		holder.textView = (TextView) LayoutInflater.from(context).inflate(R.layout.chat_message_text, null);
		// The text view is not clickable, so taps fall through to contentLayout, which carries the
		// adapter's click listeners.
		holder.textView.setClickable(false);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
		holder.contentLayout.addView(holder.textView,flp);
	}

	@Override
	protected void bindData(MessageViewHolder h,ChatMessage message) {
		TextViewHolder holder = (TextViewHolder) h;
		final String text = message.getContent();
		
		Drawable dr = null;
		List<DrawableLoader> list = ChatConfig.drawableLoaders;
		// The first loader to return a non-null drawable wins and the text is cleared; an empty
		// list always leads to the text path.
		for (DrawableLoader l : list) {
			dr = l.loadDrawable(text);
			if(dr != null){
				holder.textView.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
				holder.textView.setText(null);
				break;
			}
		}
		
		if(dr == null){
			// Compound drawables are cleared so a recycled row that showed a picture drops it.
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			holder.textView.setText(SmileyManager.buildSpannable(holder.textView.getContext(), text,0.6f,0));
		}
		// Asks for a new layout since the content may have switched between a picture and text of
		// another size.
		holder.textView.requestLayout();
	}

	@Override
	public boolean accept(ChatMessage message) {
		if(message.getType() == 1){
			if(message.isSent()){
				return false;
			}else{
				return true;
			}
		}
		return false;
	}
}
