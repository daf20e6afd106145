/*
 * Handles a tap in the all-work popup list: row 0 opens the first post editor and row 1 opens the
 * second editor for a subject, both with the same title string and event code.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;

class AllWorkItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        if (pos == 0) {
            EditPostActivity1.start(activity,
                    R.string.publish_eassy,
                    EventCodes.eventId49
            );
        } else if (pos == 1) {
            EditPostActivity2.startForSubject(activity,
                    R.string.publish_eassy,
                    EventCodes.eventId49
            );
        }
        // Reached for every row, including positions past 1, so any tap closes the popup.
        activity.popupWindow.dismiss();
    }

    final AllWorkActivity activity;

    AllWorkItemClickListener(AllWorkActivity activity) {
        this.activity = activity;
    }
}
