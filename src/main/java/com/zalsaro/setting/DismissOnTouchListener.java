/*
 * Touch handler for the avatar popup that dismisses it when a finger lifts above the top edge of
 * the popup's inner layout, R.id.popuoWindowlayout.
 */
package com.zalsaro.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击弹窗内容区域上方时关闭弹窗
 */
class DismissOnTouchListener implements View.OnTouchListener {
    final AvatarPopupWindow dialog;
    final ProfileSettingActivity activity;

    DismissOnTouchListener(AvatarPopupWindow dialog, ProfileSettingActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The layout's top edge is the boundary. For example, with a top of 400, lifting at y 120
        // dismisses the popup, while lifting at y 520 keeps it open.
        int height = dialog.contentView.findViewById(R.id.popuoWindowlayout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dialog.dismiss();
            }
        }
        // Returning true consumes every touch, including ACTION_DOWN, so this listener keeps
        // receiving the gesture through ACTION_UP.
        return true;
    }
}
