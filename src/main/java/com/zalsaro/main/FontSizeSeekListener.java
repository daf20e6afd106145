/*
 * Applies the news zoom level live while the seek bar moves.
 */
package com.zalsaro.main;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NewsViewActivity activity;

    FontSizeSeekListener(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int arg1, boolean arg2) {
        // Progress is shifted down by 3: progress 3 applies 0, progress 0 applies -3, and progress
        // 5 applies 2.
        activity.applyZoomLevel(bar.getProgress() - 3);
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }
}
