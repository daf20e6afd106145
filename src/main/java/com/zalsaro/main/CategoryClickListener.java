/*
 * Handles a tap on a category entry of the news board. The category "1" opens the teacher list for
 * the fragment's board, and any other value opens the news list filtered by that category.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final NewsBoardFragment fragment;
    final String category;
    final CharSequence titleText;

    CategoryClickListener(NewsBoardFragment fragment, String category, CharSequence titleText) {
        this.fragment = fragment;
        this.category = category;
        this.titleText = titleText;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(category)) {
            Intent intent = new Intent(fragment.getActivity(), TeacherListActivity.class);
            intent.putExtra("board_id", fragment.boardId);
            fragment.startActivity(intent);
        } else {
            // A null category also lands here; the title is the category-title format string
            // filled with the tapped label's text.
            Intent intent = new Intent().putExtra("category", category).putExtra("title",
                    fragment.getString(R.string.news_list_title_category, new Object[]{titleText.toString()}));
            fragment.startNewsList(intent);
        }
    }
}
