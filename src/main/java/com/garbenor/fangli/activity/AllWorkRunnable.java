/*
 * When run, registers event eventId41 with the stored args on the activity through
 * pushRunningEvent, so the event's end is tracked.
 */
package com.garbenor.fangli.activity;

import com.garbenor.fangli.EventCodes;

class AllWorkRunnable implements Runnable {

    final AllWorkActivity activity;
    final Object args[];

    AllWorkRunnable(AllWorkActivity allworkactivity, Object aobj[]) {
        super();
        activity = allworkactivity;
        args = aobj;
    }

    @Override
    public void run() {
        activity.pushRunningEvent(EventCodes.eventId41, args);
    }
}
