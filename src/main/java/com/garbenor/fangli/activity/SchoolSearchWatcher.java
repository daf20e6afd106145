/*
 * Text watcher for the school search box. beforeTextChanged records the old text and onTextChanged
 * the new text, both lower-cased on the activity. afterTextChanged then starts a new
 * SchoolFilterThread, which reads both values, so each edit starts its own thread.
 */
package com.garbenor.fangli.activity;

import android.text.Editable;
import android.util.Log;

class SchoolSearchWatcher implements android.text.TextWatcher {

    final SchooListActivity activity;

    SchoolSearchWatcher(SchooListActivity schoollistactivity) {
        activity = schoollistactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only logs; the thread reads searchText from the activity rather than from this editable.
        Log.i("SchooListActivity", (new StringBuilder()).append(
                "afterTextChanged").append(editable.toString()).toString());
        (new SchoolFilterThread(this)).start();
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {
        Log.i("SchooListActivity", (new StringBuilder()).append(
                "beforeTextChanged").append(charsequence.toString()).toString());
        // previousText holds the lower-cased text before the edit, and searchText the text after it.
        // SchoolFilterThread compares the two.
        activity.previousText = charsequence.toString()
                .toLowerCase();
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        Log.i("SchooListActivity", (new StringBuilder()).append(
                "onTextChanged").append(charsequence.toString()).toString());
        // This is set before afterTextChanged runs, so the thread started there sees the new text.
        activity.searchText = charsequence.toString()
                .toLowerCase();
    }
}
