/*
 * Opens the suggestion screen for the current news item, sending the fixed type "22" and the
 * activity's newsId as "refer_id".
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.setting.SuggestionActivity;

class SuggestionClickListener2 implements View.OnClickListener {
    final NewsViewActivity activity;

    SuggestionClickListener2(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getContext(), SuggestionActivity.class);
        intent.putExtra("type", "22");
        intent.putExtra("refer_id", activity.newsId);
        activity.startActivity(intent);
    }
}
