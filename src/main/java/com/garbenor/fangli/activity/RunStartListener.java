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
        // Run state 1 means started over, as RunControlListener reads it. Stage 1 starts the
        // intro animation, which RunActivity's AnimationHandler later moves to stage 3.
        activity.runState = 1;
        activity.side = 1;
        activity.reset();
        activity.slideLayout.setVisibility(View.VISIBLE);
        activity.flipImageA.setImageResource(R.drawable.control_island_dash_board_bg1);
        activity.flipImageB.setImageResource(R.drawable.control_island_dash_board_bg2);
        activity.animStage = 1;
        activity.flipImageA.startAnimation(activity.slideAnimA);
        activity.flipImageB.startAnimation(activity.slideAnimB);
        dialog.cancel();
    }
}
