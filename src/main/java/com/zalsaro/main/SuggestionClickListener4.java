/*
 * Opens the suggestion screen for the entry identified by referId. The type is sent as the string
 * "12", not as an int.
 */
package com.zalsaro.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalsaro.setting.SuggestionActivity;

class SuggestionClickListener4 implements View.OnClickListener {
    
    private final TopicViewActivity activity;
    private final int referId;
    
    SuggestionClickListener4(TopicViewActivity activity, int referId) {
        this.activity = activity;
        this.referId = referId;
    }

    @Override
    public void onClick(View view) {
        Context context = this.activity.getContext();
        Intent intent = new Intent(context, SuggestionActivity.class);
        intent.putExtra("type", "12");
        intent.putExtra("refer_id", this.referId);
        this.activity.startActivity(intent);
    }
}
