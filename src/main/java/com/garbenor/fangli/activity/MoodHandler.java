/*
 * Message handler for the mood editor: message 1 copies the photo grid adapter's selected paths
 * into a new list and hands them to the editor with false, and other codes are ignored.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collection;

class MoodHandler extends Handler {
	final CircleEditMoodActivity activity;
	MoodHandler(CircleEditMoodActivity activity){
		this.activity=activity;
	}
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 1:
                ArrayList<String> list = new ArrayList<String>();
                int i = 0;
                for (String url : (Collection<String>) PhotoGridActivity.getAdapter().selectedPaths.values())
                {
                    // Inserting at i is the same as appending, so the list follows the values()
                    // iteration order.
                    list.add(i, url);
                    i++;
                }

                activity.addPhotos(list, false);
                break;
        }
    }
}
