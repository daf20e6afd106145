/*
 * Renders type-11 messages from other users. Each row has an accept text whose colour and
 * clickability depend on whether the request has already been handled. Binding casts the message
 * to FLIMMessage, so messages of this type must be built by that class. Taps on the accept text go
 * to this provider, which is registered as the click listener, and the message is stored as the
 * view tag.
 */
package com.garbenor.fangli.im.MessageViewProvider;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.fangli.FLVCardProvider;
import com.garbenor.fangli.im.FLIMMessage;
import com.garbenor.im.IMKernel;
import com.garbenor.im.XMessage;
import com.garbenor.im.ui.IMMessageViewProvider;
import com.garbenor.im.ui.messageviewprovider.CommonViewProvider;

public class LocationRequsetLeftViewProvider extends CommonViewProvider {

	public LocationRequsetLeftViewProvider(IMMessageViewProvider.OnViewClickListener listener) {
		super(listener);
	}
	


	@Override
	public boolean acceptHandle(XMessage message) {
		if(message.getType() == 11){
			XMessage xm = (XMessage)message;
			return !xm.isFromSelf();
		}
		return false;
	}

	@Override
	protected void onUpdateView(CommonViewHolder viewHolder, XMessage m) {
		LocationRequsetViewHolder pHolder = (LocationRequsetViewHolder)viewHolder;
		// This cast throws if a type-11 message was not made by FLMessageFactory.
		FLIMMessage message = (FLIMMessage)m;
		if(m.isFromSelf()){
			FLVCardProvider.getInstance().setTip(pHolder.mtip, IMKernel.getLocalUser());
		}else{
			FLVCardProvider.getInstance().setTip(pHolder.mtip, m.getUserId());
		}
		
		// A handled request shows grey text and loses its click listener, so it cannot be accepted
		// twice. Rows are recycled, so both branches set the listener and colour explicitly,
		// leaving nothing behind from an earlier message.
		if(message.getLocationRequestHandled()){
			pHolder.accept.setTextColor(Color.rgb(90, 90, 90));
			pHolder.accept.setOnClickListener(null);
		}else{
			pHolder.accept.setTextColor(Color.rgb(16, 81, 165));
			pHolder.accept.setOnClickListener(this);
			// The tag lets the click handler tell which message the tapped accept text belongs to.
			pHolder.accept.setTag(m);
		}
		
		
	}

	@Override
	protected CommonViewHolder onCreateViewHolder() {
		return new LocationRequsetViewHolder();
	}

	@Override
	protected void onSetViewHolder(View convertView,CommonViewHolder viewHolder, XMessage xm) {
		super.onSetViewHolder(convertView,viewHolder, xm);
		LocationRequsetViewHolder lHolder = (LocationRequsetViewHolder)viewHolder;
		View contentView = LayoutInflater.from(convertView.getContext()).inflate(R.layout.locationrequest_left, null);
		lHolder.accept = (TextView)contentView.findViewById(R.id.accept);
		// As with the other location rows, the tip is found on the outer row view, not inside the
		// inflated request layout.
		lHolder.mtip = (ImageView) convertView.findViewById(R.id.tip);
		lHolder.mContentView.addView(contentView);
	}
	
	
	/**
	 * Holds the accept text and the tip icon for reuse across binds.
	 */
	protected static class LocationRequsetViewHolder extends CommonViewHolder {
		public TextView accept;
		public ImageView mtip;
	}

}
