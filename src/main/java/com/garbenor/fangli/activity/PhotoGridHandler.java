/*
 * Handles photo-grid messages: code 0 shows a toast giving the most images the user may pick,
 * built as tip string, maxChoose, then the images label. Other codes are ignored.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garbenor.fangli.R;

class PhotoGridHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(
						activity,
						activity.getString(R.string.images_maxchoose_tip)
								+ activity.maxChoose
								+ activity.getString(R.string.images)
						, 400).show();
				break;

			default:
				break;
			}
		}

		final PhotoGridActivity activity;

		PhotoGridHandler(PhotoGridActivity activity) {
this.activity = activity;
		}
	}
