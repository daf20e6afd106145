/*
 * Renders type-6 location messages from other users in the chat list. acceptHandle selects those
 * messages. onSetViewHolder inflates the location_left layout into the row's shared content
 * container once per holder. onUpdateView fills in the description text and the tip icon on each
 * bind.
 */
package com.garbenor.fangli.im.MessageViewProvider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.fangli.FLVCardProvider;
import com.garbenor.im.IMKernel;
import com.garbenor.im.XMessage;
import com.garbenor.im.ui.IMMessageViewProvider;
import com.garbenor.im.ui.messageviewprovider.CommonViewProvider;

public class LocationLeftViewProvider extends CommonViewProvider {

	public LocationLeftViewProvider(IMMessageViewProvider.OnViewClickListener listener) {
		super(listener);
	}
	


	@Override
	public boolean acceptHandle(XMessage message) {
		if(message.getType() == 6){
			XMessage xm = (XMessage)message;
			// The local user's own location messages are taken by LocationRightViewProvider
			// instead.
			return !xm.isFromSelf();
		}
		return false;
	}

	@Override
	protected void onUpdateView(CommonViewHolder viewHolder, XMessage m) {
		LocationViewHolder pHolder = (LocationViewHolder)viewHolder;
		// The content holds the description text that LocationSendPlugin set when building the
		// message.
		pHolder.position.setText(m.getContent());
		
		
		if(m.isFromSelf()){
			// The tip icon uses the local user for own messages and the sender's user id
			// otherwise.
			FLVCardProvider.getInstance().setTip(pHolder.mtip, IMKernel.getLocalUser());
		}else{
			FLVCardProvider.getInstance().setTip(pHolder.mtip, m.getUserId());
		}
	}

	@Override
	protected CommonViewHolder onCreateViewHolder() {
		return new LocationViewHolder();
	}

	@Override
	protected void onSetViewHolder(View convertView,CommonViewHolder viewHolder, XMessage xm) {
		super.onSetViewHolder(convertView,viewHolder, xm);
		LocationViewHolder lHolder = (LocationViewHolder)viewHolder;
		// The layout is inflated with a null parent, so it is attached to mContentView by hand
		// below.
		View contentView = LayoutInflater.from(convertView.getContext()).inflate(R.layout.location_left, null);
		lHolder.position = (TextView)contentView.findViewById(R.id.position);
		// The tip view is looked up on the whole row view rather than the inflated content, so it
		// must come from the row layout prepared by the base class.
		lHolder.mtip = (ImageView) convertView.findViewById(R.id.tip);
		lHolder.mContentView.addView(contentView);
	}
	
	
	/**
	 * Caches the description text and the tip icon so recycled rows skip repeated view lookups.
	 */
	protected static class LocationViewHolder extends CommonViewHolder {
		public TextView position;
		public ImageView mtip;
	}

}
