/*
 * Handles taps on the avatar popup's photo buttons. The popup is closed first, then the camera or
 * picture-chooser launch on the profile activity runs. A view with any other id only closes the
 * popup.
 */
package com.zalsaro.setting;

import android.view.View;

import com.zalsaro.R;

class AvatarChoiceClickListener implements View.OnClickListener {
    final ProfileSettingActivity activity;

    AvatarChoiceClickListener(ProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The popup closes before the switch, so it is gone even when the tapped id matches
        // neither case.
        activity.avatarPopup.dismiss();
        switch (v.getId()) {
            case R.id.take_photo_btn:
                activity.launchCamera(false, true);
                break;
            case R.id.choose_photo_btn:
                activity.launchPictureChoose(true);
                break;
        }
    }
}
