/*
 * Customizes the right-hand video message row in the same way as the left-hand one. The holder
 * still extends VideoViewLeftProvider.VideoViewHolder, so the button cast in onUpdateView matches.
 * onCreateViewHolder, onSetViewHolder and onUpdateView share that holder, in that order of use:
 * create it, bind the tip view, then fill it for each message.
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
import com.garbenor.im.ui.messageviewprovider.VideoViewRightProvider;

public class MyVideoViewRightProvider extends VideoViewRightProvider {

	public MyVideoViewRightProvider(IMMessageViewProvider.OnViewClickListener l) {
		super(l);
	}

	@Override
	protected void onUpdateView(CommonViewProvider.CommonViewHolder holderm, XMessage m) {
		// Calling super first lets the tip and the hidden button set below take effect over
		// whatever the base update set.
		super.onUpdateView(holderm, m);
		// The cast depends on onCreateViewHolder having produced this holder.
		MyTextViewHolder holder = (MyTextViewHolder) holderm;
		// The sender decides whose tip is shown: the local user for self-sent messages, otherwise
		// the message's user id.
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
		// The tip view must be looked up from convertView before the first onUpdateView, or mtip
		// is null when setTip runs.
		holder.mtip = (ImageView) convertView.findViewById(R.id.tip);
	}

	/**
	 * Extends the left provider's holder type, which is what lets onUpdateView cast to
	 * VideoViewLeftProvider.VideoViewHolder.
	 */
	protected static class MyTextViewHolder extends VideoViewLeftProvider.VideoViewHolder{
		public ImageView mtip;
	}
}
