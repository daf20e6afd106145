/*
 * Caches the title and value text views of one row for ScoreHistoryAdapter.
 */
package com.garbenor.fangli.activity;

import android.widget.TextView;

class TextViewHolder {
	final ScoreHistoryAdapter owner;

    TextViewHolder(ScoreHistoryAdapter adapter) {
        super();
        this.owner = adapter;
    }

    TextView titleView;
    TextView valueView;
}
