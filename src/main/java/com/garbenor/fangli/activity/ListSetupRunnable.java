/*
 * Posted from PulldownListActivity.onCreate when pulldownEnabled is true; it makes the activity
 * the list's scroll listener and expands the header.
 */
package com.garbenor.fangli.activity;

class ListSetupRunnable implements Runnable {

    final PulldownListActivity activity;

    ListSetupRunnable(PulldownListActivity pulldownlistactivity) {
        activity = pulldownlistactivity;
    }

    @Override
    public void run() {
        activity.listView.setOnScrollListener(activity);
        activity.listView.expandHeader();
    }
}
