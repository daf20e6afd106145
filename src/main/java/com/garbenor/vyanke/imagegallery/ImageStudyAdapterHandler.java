package com.garbenor.vyanke.imagegallery;

import android.os.Handler;
import android.os.Message;

class ImageStudyAdapterHandler extends Handler {
final ImageStudyAdapter adapter;
ImageStudyAdapterHandler(ImageStudyAdapter adapter){
	this.adapter=adapter;
}
		@Override
		public void handleMessage(Message paramMessage) {
			try {
				switch (paramMessage.what) {
				case 0:
					adapter.self.notifyDataSetChanged();
					break;
				}
				super.handleMessage(paramMessage);
			} catch (Exception localThrowable) {
			}
		}

	}
