/*
 * Adds a sender tip image to the left-hand voice message row. onCreateViewHolder returns
 * MyTextViewHolder, onSetViewHolder finds R.id.tip in the row, and onUpdateView asks
 * FLVCardProvider to fill it after the base voice binding. Unlike the video providers, it leaves
 * every base view's visibility unchanged.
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

public class MyVoiceViewLeftProvider extends VoiceViewLeftProvider {

	public MyVoiceViewLeftProvider(Context context, IMMessageViewProvider.OnViewClickListener l) {
		super(context, l);
	}

	@Override
	protected void onUpdateView(CommonViewProvider.CommonViewHolder holderm, XMessage m) {
		// Base voice binding runs first, and the tip is then set on top of it.
		super.onUpdateView(holderm, m);
		// Safe only for holders made by onCreateViewHolder, otherwise ClassCastException.
		MyTextViewHolder holder = (MyTextViewHolder) holderm;
		// A self-sent message uses IMKernel.getLocalUser() for the tip, and any other message uses
		// its user id.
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
		// mtip stays null if the row layout lacks R.id.tip.
		holder.mtip = (ImageView) convertView.findViewById(R.id.tip);
	}

	protected static class MyTextViewHolder extends VoiceViewLeftProvider.VoiceViewHolder{
		public ImageView mtip;
	}
}
