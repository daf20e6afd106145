/*
 * On an image tap in the group chat, drops the first three characters of the path, loads the rest
 * into the activity's header image and makes the overlay visible.
 */
package com.garbenor.fangli.activity;

import android.view.View;

import com.garbenor.vyanke.groupchatim.imageClickListener.ImageClick;
import com.garbenor.vyanke.imagegallery.listutils.NormalLoadPictrue;

class GroupImageClickListener implements ImageClick {
	
	final GroupMessageHandler handler;
	GroupImageClickListener(GroupMessageHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void imageOnClick(String path) {
		new NormalLoadPictrue().getPicture(path.substring(3, path.length()), handler.activity.headerImage);
		handler.activity.overlayLayout.setVisibility(View.VISIBLE);
	}

}
