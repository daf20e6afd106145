/*
 * Closes the subtitle for good on its screen: it writes false under the activity's prefKey, which
 * setSubtitle checks, then hides the container.
 */
package com.zalsaro.common;

import android.view.View;

import com.zalsaro.util.AppPrefs;

class CloseSubtitleListener implements View.OnClickListener {
    final BaseActivity owner;
    
    CloseSubtitleListener(BaseActivity activity)
    {
        owner = activity;
    }
    
    @Override
    public void onClick(View view) {
        AppPrefs.putBoolean(owner.prefKey, false);
        owner.subtitleContainer.setVisibility(View.GONE);
    }
}
