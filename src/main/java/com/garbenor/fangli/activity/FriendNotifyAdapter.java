/*
 * List adapter for friend notification rows; it inflates a contact row layout and lets
 * FriendNotifyViewHolder fill each row from its ChatMessage.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;

class FriendNotifyAdapter extends BaseListAdapter{

	final FriendNotifyActivity activity;
	FriendNotifyAdapter(FriendNotifyActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Takes the message out of the inherited items list and calls notifyDataSetChanged so the list
	 * redraws without it.
	 */
	public void removeItem(ChatMessage ci) {
		items.remove(ci);
		notifyDataSetChanged();
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendNotifyViewHolder holder = null;

        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fl_contact_listview_item,
                    null);
            holder = new FriendNotifyViewHolder(activity, convertView);

            // The holder is stored as the row's tag, so a recycled row skips the view lookups and
            // is only rebound.
            convertView.setTag(holder);
        } else {
            holder = (FriendNotifyViewHolder)convertView.getTag();
        }

        final ChatMessage ci = (ChatMessage)getItem(position);
        holder.bind(ci);

        return convertView;
    }
}
