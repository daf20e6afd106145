/*
 * Hides the subtitle on tap and forwards the click, with the subtitle text view, to the activity's
 * subtitleClickListener. Unlike closing, this saves nothing, so a later setSubtitle can show it
 * again.
 */
package com.zalsaro.common;

import android.view.View;

class SubtitleClickListener implements View.OnClickListener {
    final BaseActivity owner;
    
    SubtitleClickListener(BaseActivity baseactivity)
    {
        owner = baseactivity;
    }
    
    @Override
    public void onClick(View view) {
        owner.subtitleContainer.setVisibility(View.GONE);
        if(owner.subtitleClickListener != null)
            owner.subtitleClickListener.onClick(owner.subtitleText);
    }
}
