/*
 * Holds a page number fixed at construction and passes it to the activity's showDeleteFloorDialog
 * when clicked.
 */
package com.zalsaro.main;

import android.view.View;

class PageJumpClickListener implements View.OnClickListener {
    
    private final TopicViewActivity activity;
    private final int page;
    
    PageJumpClickListener(TopicViewActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDeleteFloorDialog(this.page);
    }
}
