/*
 * Empties the search input of the given CommonSearchView on click; CommonSearchView attaches it to
 * its clear icon.
 */
package com.zalsaro.common;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final CommonSearchView searchView;

    ClearTextClickListener(CommonSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        // 清空输入框
        searchView.searchInput.setText(null);
    }
}
