/*
 * Extends the base left text-message provider with a tip icon. The base setup and binding run
 * first. Then the tip view is found in the row and set for the local user or the sender.
 * MyTextViewRightProvider subclasses this class, so any change here also affects right-side text
 * rows.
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
import com.garbenor.im.ui.messageviewprovider.TextViewLeftProvider;

public class MyTextViewLeftProvider extends TextViewLeftProvider {

	public MyTextViewLeftProvider(IMMessageViewProvider.OnViewClickListener listener) {
		super(listener);
	}

	@Override
	protected void onUpdateView(CommonViewProvider.CommonViewHolder viewHolder, XMessage m) {
		// The base binding fills the text before the tip is set.
		super.onUpdateView(viewHolder, m);
		// The cast holds because onCreateViewHolder here always makes a MyTextViewHolder.
		MyTextViewHolder holder = (MyTextViewHolder)viewHolder;
		if(m.isFromSelf()){
			FLVCardProvider.getInstance().setTip(holder.mtip, IMKernel.getLocalUser());
		}else{
			FLVCardProvider.getInstance().setTip(holder.mtip, m.getUserId());
		}
	}

	@Override
	protected CommonViewProvider.CommonViewHolder onCreateViewHolder() {
		// The subclass holder keeps the inherited text fields that the base setup fills.
		return new MyTextViewHolder();
	}

	@Override
	protected void onSetViewHolder(View convertView,CommonViewProvider.CommonViewHolder viewHolder, XMessage xm) {
		super.onSetViewHolder(convertView,viewHolder, xm);
		MyTextViewHolder holder = (MyTextViewHolder)viewHolder;
		// The lookup uses the row view after the base setup, so R.id.tip must be present there.
		holder.mtip = (ImageView) convertView.findViewById(R.id.tip);
	}
	
	/**
	 * Adds the tip icon to the base text holder's fields.
	 */
	protected static class MyTextViewHolder extends TextViewLeftProvider.TextViewHolder{
		public ImageView mtip;
	}
}
