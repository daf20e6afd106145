/*
 * Opens SearchActivity for board search, with the same board-search string as both title and hint,
 * the activity's listType as "type", and "HS_Board" as "url", and starts it through
 * launchForResult so the result returns to BoardManageActivity.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class BoardSearchClickListener implements View.OnClickListener {

    final BoardManageActivity activity;

    BoardSearchClickListener(BoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getActivity(), SearchActivity.class);
        intent.putExtra("title", activity.getString(R.string.text_search_board));
        intent.putExtra("hint", activity.getString(R.string.text_search_board));
        intent.putExtra("type", activity.listType);
        intent.putExtra("url", "HS_Board");
        activity.launchForResult(intent);
    }
}
