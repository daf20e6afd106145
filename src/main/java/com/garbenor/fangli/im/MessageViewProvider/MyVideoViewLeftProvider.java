/*
 * Customizes the left-hand video message row by adding a tip image to the base video holder.
 * onCreateViewHolder supplies MyTextViewHolder and onSetViewHolder finds the tip view in the row.
 * On each onUpdateView, FLVCardProvider fills the tip for the sender and the holder's button is
 * hidden. The casts in the later two methods work only because the holder comes from
 * onCreateViewHolder.
 */
package com.garbenor.fangli.im.MessageViewProvider;

import android.view.View;
import android.widget.ImageView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.fangli.FLVCardProvider;
import com.garbenor.im.IMKernel;
import com.garbenor.im.XMessage;
import com.garbenor.im.ui.IMMessageViewProvider;
import com.garbenor.im.ui.messageviewprovider.CommonViewProvider;
import com.garbenor.im.ui.messageviewprovider.VideoViewLeftProvider;

public class MyVideoViewLeftProvider extends VideoViewLeftProvider{

	public MyVideoViewLeftProvider(IMMessageViewProvider.OnViewClickListener l) {
		super(l);
	}

	@Override
	protected void onUpdateView(CommonViewProvider.CommonViewHolder holderm, XMessage m) {
		// The superclass binds the video content first, so anything it sets on mButton is
		// overridden by the GONE set below.
		super.onUpdateView(holderm, m);
		// If the holder was not created by onCreateViewHolder, this cast throws
		// ClassCastException.
		MyTextViewHolder holder = (MyTextViewHolder) holderm;
		// Messages sent by this device show the tip of IMKernel.getLocalUser(), and all others
		// show the tip of the message's user id.
		if (m.isFromSelf()) {
			FLVCardProvider.getInstance_2().setTip(holder.mtip, IMKernel.getLocalUser());
		}else {
			FLVCardProvider.getInstance_2().setTip(holder.mtip, m.getUserId());
		}
		((VideoViewLeftProvider.VideoViewHolder) holderm).mButton.setVisibility(View.GONE);
	}

	@Override
	protected CommonViewProvider.CommonViewHolder onCreateViewHolder() {
		return new MyTextViewHolder();
	}

	@Override
	protected void onSetViewHolder(View convertView, CommonViewProvider.CommonViewHolder holderm,
			XMessage xm) {
		super.onSetViewHolder(convertView, holderm, xm);
		MyTextViewHolder holder = (MyTextViewHolder) holderm;
		// If convertView has no R.id.tip view, mtip stays null and that null is what later reaches
		// setTip.
		holder.mtip = (ImageView) convertView.findViewById(R.id.tip);
	}

	protected static class MyTextViewHolder extends VideoViewLeftProvider.VideoViewHolder{
		public ImageView mtip;
	}
}
