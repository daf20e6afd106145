/*
 * Flips the topic's notification toggle on the activity's notify view and sends the new value with
 * the topic id to the server. The view changes before the request is sent, so the UI does not wait
 * for the reply, which the activity handles.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;

class NotifyToggleListener implements View.OnClickListener {
    
    private final TopicViewActivity activity;
    
    NotifyToggleListener(TopicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean active = !this.activity.notifyView.isActiveState();
        this.activity.notifyView.setActive(active);
        ApiRequest request = new ApiRequest("HS_Topic/post");
        request.putIntParam("notify_id", this.activity.topicId);
        request.putBooleanParam("notify_value", active);
        new JsonRequestHandler(this.activity.getActivity(), 2).request(request, this.activity);
    }
}
