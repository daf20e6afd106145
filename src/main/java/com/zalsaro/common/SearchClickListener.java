/*
 * On a click of the search label, passes the current input text to the view's submit listener, if
 * one is set.
 */
package com.zalsaro.common;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final CommonSearchView searchView;

    SearchClickListener(CommonSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        // 提交输入内容
        if (searchView.submitListener != null) {
            searchView.submitListener.onSubmit(searchView
                    .getInputText());
        }
    }
}
