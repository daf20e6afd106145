/*
 * Click handler that opens SuggestionActivity with no extras, so that screen falls back to type
 * "0" and refer id 0.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

/**
 * 意见反馈监听
 */
class LocalSuggestionClickListener implements View.OnClickListener {
    final LocalSettingActivity activity;

    LocalSuggestionClickListener(LocalSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getContext(), SuggestionActivity.class));
    }
}
