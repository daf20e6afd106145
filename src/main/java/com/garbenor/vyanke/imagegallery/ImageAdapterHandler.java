/*
 * On a message whose what is 0, tells the ImageAdapter it was built with that its data changed;
 * other codes do nothing and exceptions are swallowed.
 */
package com.garbenor.vyanke.imagegallery;

import android.os.Handler;
import android.os.Message;

class ImageAdapterHandler extends Handler {
final ImageAdapter adapter;
ImageAdapterHandler(ImageAdapter adapter){
	this.adapter=adapter;
}
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					adapter.self.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
			}
		}

	}
