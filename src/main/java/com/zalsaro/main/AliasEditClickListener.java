/*
 * Opens a text-input dialog prefilled with a board's current alias when the edit control is
 * clicked, and passes the confirmed text to AliasInputCallback2. That callback reads this
 * listener's fields directly, which is why they are package-visible.
 */
package com.zalsaro.main;

import android.view.View;
import android.widget.TextView;

import com.zalsaro.view.InputDialogBuilder;

class AliasEditClickListener implements View.OnClickListener {
    
    /**
     * Its activity supplies the context the dialog is built on.
     */
    final BoardManageAdapter adapter;
    final TextView textView;
    final int position;
    final String alias;
    
    AliasEditClickListener(BoardManageAdapter adapter, TextView textView, int position, String alias) {
        this.adapter = adapter;
        this.textView = textView;
        this.position = position;
        this.alias = alias;
    }

    @Override
    public void onClick(View view) {
        AliasInputCallback2 callback2 = new AliasInputCallback2(this);
        InputDialogBuilder dialogBuilder = new InputDialogBuilder(this.adapter.activity.getActivity(), this.alias);
        dialogBuilder.setOnConfirmListener(callback2);
        dialogBuilder.create().show();
    }
}
