/*
 * Adds a sender tip image to the right-hand voice message row. The holder extends
 * VoiceViewLeftProvider.VoiceViewHolder, as the left-hand provider's does. onCreateViewHolder
 * makes it, onSetViewHolder binds the tip view, and onUpdateView fills it through FLVCardProvider
 * after the base update, with no change to button visibility.
 */
package com.garbenor.fangli.im.MessageViewProvider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.fangli.FLVCardProvider;
import com.garbenor.im.IMKernel;
import com.garbenor.im.XMessage;
import com.garbenor.im.ui.IMMessageViewProvider;
import com.garbenor.im.ui.messageviewprovider.CommonViewProvider;
import com.garbenor.im.ui.messageviewprovider.VoiceViewLeftProvider;
import com.garbenor.im.ui.messageviewprovider.VoiceViewRightProvider;

public class MyVoiceViewRightProvider extends VoiceViewRightProvider {

	public MyVoiceViewRightProvider(Context context, IMMessageViewProvider.OnViewClickListener l) {
		super(context, l);
	}

	@Override
	protected void onUpdateView(CommonViewProvider.CommonViewHolder holderm, XMessage m) {
		// The superclass update runs before the tip is set.
		super.onUpdateView(holderm, m);
		// This cast requires the holder to have been created by onCreateViewHolder.
		MyTextViewHolder holder = (MyTextViewHolder) holderm;
		// The tip follows the sender: the local user when isFromSelf is true, otherwise the
		// message's user id.
		if (m.isFromSelf()) {
			FLVCardProvider.getInstance_2().setTip(holder.mtip, IMKernel.getLocalUser());
		}else {
			FLVCardProvider.getInstance_2().setTip(holder.mtip, m.getUserId());
		}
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
		// If R.id.tip is missing from convertView, mtip is null at update time.
		holder.mtip = (ImageView) convertView.findViewById(R.id.tip);
	}

	protected static class MyTextViewHolder extends VoiceViewLeftProvider.VoiceViewHolder{
		public ImageView mtip;
	}
}
