/*
 * Extends the base right file-message provider with a tip icon. The flow is the same as in
 * MyFileViewLeftProvider: the base setup and binding run first, then the tip view is found in the
 * row and set for the local user or the sender. Which messages it accepts is decided by
 * FileViewRightProvider.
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
import com.garbenor.im.ui.messageviewprovider.FileViewLeftProvider;
import com.garbenor.im.ui.messageviewprovider.FileViewRightProvider;

public class MyFileViewRightProvider extends FileViewRightProvider {

	public MyFileViewRightProvider(IMMessageViewProvider.OnViewClickListener listener) {
		super(listener);
	}

	@Override
	protected void onUpdateView(CommonViewProvider.CommonViewHolder viewHolder, XMessage m) {
		// The base binding runs first, then the tip is added on top.
		super.onUpdateView(viewHolder, m);
		// The cast holds because onCreateViewHolder here always returns MyTextViewHolder.
		MyTextViewHolder holder = (MyTextViewHolder)viewHolder;
		if(m.isFromSelf()){
			FLVCardProvider.getInstance().setTip(holder.mtip, IMKernel.getLocalUser());
		}else{
			FLVCardProvider.getInstance().setTip(holder.mtip, m.getUserId());
		}
	}

	@Override
	protected CommonViewProvider.CommonViewHolder onCreateViewHolder() {
		// The holder subclasses the one nested in FileViewLeftProvider, so base binding code that
		// casts to that holder type still works.
		return new MyTextViewHolder();
	}

	@Override
	protected void onSetViewHolder(View convertView, CommonViewProvider.CommonViewHolder viewHolder, XMessage xm) {
		super.onSetViewHolder(convertView, viewHolder, xm);
		MyTextViewHolder holder = (MyTextViewHolder)viewHolder;
		// Found on the row view after the base setup has prepared it.
		holder.mtip = (ImageView) convertView.findViewById(R.id.tip);
	}
	
	/**
	 * Reuses the left provider's file holder fields and adds the tip icon.
	 */
	protected static class MyTextViewHolder extends FileViewLeftProvider.FileViewHolder{
		public ImageView mtip;
	}
}
