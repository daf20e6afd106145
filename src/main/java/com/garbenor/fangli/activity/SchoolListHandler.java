/*
 * Main-thread handler: on message 1 from SchoolFilterThread it gives the adapter the filtered
 * SchooListActivity.cachedSchools, and other codes are ignored.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

class SchoolListHandler extends Handler {

    final SchooListActivity activity;

    SchoolListHandler(SchooListActivity schoollistactivity) {
        activity = schoollistactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            activity.schoolAdapter.setItems(SchooListActivity.cachedSchools);
            break;
        }
    }
}
