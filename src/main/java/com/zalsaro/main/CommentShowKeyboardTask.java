/*
 * Timer task that asks the input method service to show the soft keyboard for the comment
 * activity's contentInput field, passing no extra flags.
 */
package com.zalsaro.main;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class CommentShowKeyboardTask extends TimerTask {

    final CommentPostActivity activity;

    CommentShowKeyboardTask(CommentPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.contentInput, 0);
    }
}
