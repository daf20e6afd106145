/*
 * Renders type-11 messages sent by the local user. It inflates the locationrequest_right layout
 * into the row's content container. It adds no accept control, and each bind only sets the tip
 * icon.
 */
package com.garbenor.fangli.im.MessageViewProvider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.fangli.FLVCardProvider;
import com.garbenor.im.IMKernel;
import com.garbenor.im.XMessage;
import com.garbenor.im.ui.IMMessageViewProvider;
import com.garbenor.im.ui.messageviewprovider.CommonViewProvider;

public class LocationRequsetRightViewProvider extends CommonViewProvider {

	public LocationRequsetRightViewProvider(IMMessageViewProvider.OnViewClickListener listener) {
		super(listener);
	}
	


	@Override
	public boolean acceptHandle(XMessage message) {
		if(message.getType() == 11){
			XMessage xm = (XMessage)message;
			// Other users' requests are taken by LocationRequsetLeftViewProvider.
			return xm.isFromSelf();
		}
		return false;
	}

	@Override
	protected void onUpdateView(CommonViewHolder viewHolder, XMessage m) {
		LocationRequsetViewHolder pHolder = (LocationRequsetViewHolder)viewHolder;
		if(m.isFromSelf()){
			FLVCardProvider.getInstance().setTip(pHolder.mtip, IMKernel.getLocalUser());
		}else{
			FLVCardProvider.getInstance().setTip(pHolder.mtip, m.getUserId());
		}
	}

	@Override
	protected CommonViewHolder onCreateViewHolder() {
		return new LocationRequsetViewHolder();
	}

	@Override
	protected void onSetViewHolder(View convertView,CommonViewHolder viewHolder, XMessage xm) {
		super.onSetViewHolder(convertView,viewHolder, xm);
		// Inflated with a null parent and then added to mContentView by hand, so none of its child
		// views are cached in the holder.
		View contentView = LayoutInflater.from(convertView.getContext()).inflate(R.layout.locationrequest_right, null);
		LocationRequsetViewHolder pHolder = (LocationRequsetViewHolder)viewHolder;
		// The tip comes from the row view set up by the base class.
		pHolder.mtip = (ImageView) convertView.findViewById(R.id.tip);
		pHolder.mContentView.addView(contentView);
	}
	
	
	/**
	 * Only the tip icon is cached, because this layout has nothing else to update per message.
	 */
	protected static class LocationRequsetViewHolder extends CommonViewHolder {
		public ImageView mtip;
	}

}
