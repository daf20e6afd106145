/*
 * Forwards a click to the given TabFragment's refresh(true); TabFragment attaches it to its toggle
 * button.
 */
package com.zalsaro.common;

import android.view.View;

class ActionButtonClickListener implements View.OnClickListener {
    final TabFragment fragment;

    ActionButtonClickListener(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //切换刷新
        fragment.refresh(true);
    }
}
