/*
 * Adapts a list of CircleMessage items to rows and reuses each row's CircleMessageViewHolder
 * through the view tag. Taps on a row's avatar reach this adapter, which forwards the message
 * stored in the avatar's tag, the view id and the view to the optional listener.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.garbenor.adapter.SetBaseAdapter;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.CircleMessage;
import com.garbenor.chat.SmileyManager;

public class CircleMessageAdapter extends SetBaseAdapter implements OnClickListener{

	protected Context context;
	
	private OnItemActionListener listener;
	
	public CircleMessageAdapter(Context context,OnItemActionListener listener){
		this.context = context;
		this.listener = listener;
	}
	
	public void bindMessage(CircleMessageViewHolder holder,final CircleMessage message){
		CoreApplication.displayImage(holder.avatarView,message.getUpic(),R.drawable.avatar_group);
		holder.avatarView.setTag(message);
		
		// The picture icon appears only when the pic URL is non-empty. Otherwise it is hidden
		// explicitly, so a recycled row does not keep an older icon.
		if(TextUtils.isEmpty(message.getPic())){
			holder.iconView.setVisibility(View.GONE);
		}else{
			holder.iconView.setVisibility(View.VISIBLE);
			CoreApplication.displayImage(holder.iconView, message.getPic(), R.drawable.chat_img);
		}
		
		holder.nameText.setText(message.getUnickname());
		holder.contentText.setText(SmileyManager.buildSpannable(context, message.getInfo(), 0.6f, 0));
		holder.timeText.setText(AppUtils.formatShortDateTime(message.getTime()));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleMessageViewHolder holder = null;
		
		if(convertView == null){
			// The layout is inflated without a parent, so the root layout parameters of the item
			// layout are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_message_item,null);
			holder = new CircleMessageViewHolder(this,convertView);
			convertView.setTag(holder);
		}else{
			holder = (CircleMessageViewHolder)convertView.getTag();
		}
		bindMessage(holder, (CircleMessage)getItem(position));
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		if(listener != null){
			listener.onItemAction(this, v.getTag(), v.getId(), v);
		}
	}
	
}
