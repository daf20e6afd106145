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
     * Every message moves the run into phase 3, whatever its what value: both dashboard images
     * switch and the runner animation starts.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.phase = 3;
        activity.rightImage.setImageResource(R.drawable.control_island_dash_board_bg3);
        activity.leftImage.setImageResource(R.drawable.control_island_dash_board_bg3);
        activity.runnerView.startAnimation(activity.runnerAnimation);
    }
}
