/*
 * Touch listener that always returns false, so it never consumes touch events and the view handles
 * them as usual.
 */
package com.zalsaro.main;

import android.view.MotionEvent;
import android.view.View;

class QuestionTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

	final QuestionShowActivity activity;
	
	QuestionTouchListener(QuestionShowActivity activity){
		this.activity = activity;
	}
}
