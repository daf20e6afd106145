/*
 * Flips the topic's reverse-order flag on the activity, mirrors it on the toggle view and in the
 * shared request, then reloads.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.view.ImageTextView;

class ReverseOrderToggleListener implements View.OnClickListener {
    
    private final TopicViewActivity activity;
    private final ImageTextView toggleView;
    
    ReverseOrderToggleListener(TopicViewActivity activity, ImageTextView imageTextView) {
        this.activity = activity;
        this.toggleView = imageTextView;
    }

    @Override
    public void onClick(View view) {
        // The activity field holds the state and the view follows it, rather than the view's own
        // active state being read.
        this.activity.reverse = !this.activity.reverse;
        this.toggleView.setActive(this.activity.reverse);
        this.activity.request.putBooleanParam("reverse", this.activity.reverse);
        this.activity.refresh(true);
    }
}
