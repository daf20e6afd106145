package com.garbenor.fangli.activity;

import android.app.Dialog;
import android.view.View;

import com.garbenor.fangli.R;

class RunStartListener implements android.view.View.OnClickListener {

    final RunActivity activity;
    final Dialog dialog;

    RunStartListener(RunActivity runactivity, Dialog dialog1) {
        super();
        activity = runactivity;

        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        // Run state 1 means ready to start, as RunControlListener reads it. Phase 1 starts the
        // dashboard animation, which RunAnimationHandler later moves to phase 3.
        activity.runState = 1;
        activity.runMode = 1;
        activity.reset();
        // 0 is View.VISIBLE.
        activity.runnerView.setVisibility(0);
        activity.leftImage.setImageResource(R.drawable.control_island_dash_board_bg1);
        activity.rightImage.setImageResource(R.drawable.control_island_dash_board_bg2);
        activity.phase = 1;
        activity.leftImage.startAnimation(activity.leftAnimation);
        activity.rightImage.startAnimation(activity.rightAnimation);
        dialog.cancel();
    }
}
