/*
 * Handles taps on an attachment screen's add button. While fewer than maxCount items are listed,
 * it opens the photo picker; otherwise it shows a limit toast.
 */
package com.zalsaro.common;

import android.view.View;

import com.zalsaro.view.ToastUtils;

class AddClickListener implements View.OnClickListener {
    final AttachmentActivity activity;

    AddClickListener(AttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.attachItems.size() < activity.maxCount) {
            activity.openPicker();
        } else {
            ToastUtils.showToast(R.string.Maximum_number_of_attachments_is_reached);
        }
    }
}
