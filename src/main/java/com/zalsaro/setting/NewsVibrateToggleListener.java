/*
 * Toggle handler that only saves the news-vibrate switch under key_news_vibrate. Unlike the reply
 * toggles, it does not call loadSettings afterwards.
 */
package com.zalsaro.setting;

import com.zalsaro.util.AppPrefs;
import com.zalsaro.view.OnToggleListener;

class NewsVibrateToggleListener implements OnToggleListener {
    final PushSettingActivity activity;

    NewsVibrateToggleListener(PushSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onToggle(boolean on) {
        AppPrefs.putBoolean("key_news_vibrate", on);
    }
}
