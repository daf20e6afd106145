/*
 * Opens QRcodePlayActivity for the tapped row. It passes an empty string and the qrcode id of the
 * ReadImage at the same index in the static ReadImageListActivity.questions list.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garbenor.vyanke.model.ReadImage;

class ReadImageClickListener implements AdapterView.OnItemClickListener {

    final ReadImageListActivity activity;

    ReadImageClickListener(ReadImageListActivity readimagelistactivity) {
        activity = readimagelistactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // With no questions loaded the tap is ignored; otherwise the row position is used directly
        // as the list index.
        if (ReadImageListActivity.questions == null) {
            return;
        } else {            
        	QRcodePlayActivity.startWithExtra(activity, "", ((ReadImage) ReadImageListActivity.questions.get(i))
            		.getQrcodeId());
        }
    }
}
