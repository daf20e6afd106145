/*
 * Forwards seek bar movement to the activity as a zoom level.
 */
package com.zalsaro.main;

import android.widget.SeekBar;

class QuestionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shifted down by 3, so progress 3 gives zoom level 0 and progress 0 gives -3.
        activity.applyZoomLevel(seekBar.getProgress() - 3);
    }

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	final QuestionShowActivity activity;
	
	QuestionSeekBarListener(QuestionShowActivity activity){
		this.activity = activity;
	}
}
