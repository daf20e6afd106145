/*
 * Handler that, on message 1, stores the NewVideoModel carried in the message's obj on the
 * activity and then builds the activity's views.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenor.vyanke.model.newModel.NewVideoModel;

class VideoModelHandler extends Handler {

    final QRcodePlayActivity activity;

    VideoModelHandler(QRcodePlayActivity qrcodeplayactivity) {
        activity = qrcodeplayactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            activity.videoModel = (NewVideoModel) message.obj;
            // initViews is called only after videoModel has been set; other message codes do
            // nothing.
            activity.initViews();
            break;
        }
    }
}
