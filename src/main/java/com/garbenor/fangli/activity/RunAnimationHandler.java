package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenor.fangli.R;

class RunAnimationHandler extends Handler {

    final RunActivity activity;

    RunAnimationHandler(RunActivity runactivity) {
        activity = runactivity;
    }

    /**
     * Every message moves the run into stage 3, whatever its what value: both intro images switch
     * and the overlay's scale-and-fade animation starts.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.animStage = 3;
        activity.flipImageB.setImageResource(R.drawable.control_island_dash_board_bg3);
        activity.flipImageA.setImageResource(R.drawable.control_island_dash_board_bg3);
        activity.slideLayout.startAnimation(activity.scaleFadeAnimation);
    }
}
