/*
 * Renders type-6 location messages sent by the local user, mirroring LocationLeftViewProvider with
 * the location_right layout. On each bind it writes the message content into the position text and
 * sets the tip icon. Its adapter, refresh, check-change and click-listener overrides only call the
 * base class, so any behaviour of those comes from CommonViewProvider.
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
import com.garbenor.im.ui.IMMessageAdapter;
import com.garbenor.im.ui.IMMessageViewProvider;
import com.garbenor.im.ui.messageviewprovider.CommonViewProvider;

public class LocationRightViewProvider extends CommonViewProvider {

	public LocationRightViewProvider(IMMessageViewProvider.OnViewClickListener listener) {
		super(listener);
	}
	


	@Override
	public boolean acceptHandle(XMessage message) {
		if(message.getType() == 6){
			XMessage xm = (XMessage)message;
			// Location messages from other users go to LocationLeftViewProvider.
			return xm.isFromSelf();
		}
		return false;
	}

	/**
	 * Each of these overrides calls the base implementation and adds no behaviour of its own.
	 */
	@Override
	public void setIMMessageAdapter(IMMessageAdapter adapter) {
		super.setIMMessageAdapter(adapter);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	protected void onCheckChanged(XMessage xm) {
		super.onCheckChanged(xm);
	}

	@Override
	public void setOnViewClickListener(IMMessageViewProvider.OnViewClickListener listener) {
		super.setOnViewClickListener(listener);
	}

	@Override
	protected void onUpdateView(CommonViewHolder viewHolder, XMessage m) {
		LocationViewHolder pHolder = (LocationViewHolder)viewHolder;
		// The content is the location description set when the message was built.
		pHolder.position.setText(m.getContent());
		
		
		// acceptHandle admits only own messages, so in practice the local user's tip is the one
		// shown.
		if(m.isFromSelf()){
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
		// The layout is inflated without a parent and added to mContentView below, so its root
		// layout params are not applied.
		View contentView = LayoutInflater.from(convertView.getContext()).inflate(R.layout.location_right, null);
		lHolder.position = (TextView)contentView.findViewById(R.id.position);
		// The tip is found on the row view, not in location_right, so the base row layout must
		// provide R.id.tip.
		lHolder.mtip = (ImageView) convertView.findViewById(R.id.tip);
		lHolder.mContentView.addView(contentView);
	}
	
	
	/**
	 * Caches the position text and the tip icon per recycled row.
	 */
	protected static class LocationViewHolder extends CommonViewHolder {
		public TextView position;
		public ImageView mtip;
	}

}
