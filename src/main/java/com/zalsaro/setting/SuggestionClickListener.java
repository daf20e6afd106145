/*
 * Send button handler that calls SuggestionActivity.sendSuggestion, where the uploading and
 * empty-form checks are made.
 */
package com.zalsaro.setting;

import android.view.View;

/**
 * 发送（意见反馈）
 */
class SuggestionClickListener implements View.OnClickListener {
    final SuggestionActivity activity;

    SuggestionClickListener(SuggestionActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.sendSuggestion();

    }
}
