/*
 * Closes the given avatar popup on any click; the popup wires it to its cancel button.
 */
package com.zalsaro.setting;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final AvatarPopupWindow popup;
    final ProfileSettingActivity activity;

    PopupDismissClickListener(AvatarPopupWindow popup, ProfileSettingActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        popup.dismiss();
    }
}
