/*
 * Applies an alias confirmed in the edit dialog to the board row that opened it.
 */
package com.zalsaro.main;

import com.zalsaro.view.OnTextConfirmedListener;

class AliasInputCallback2 implements OnTextConfirmedListener {
    
    private final AliasEditClickListener owner;
    
    AliasInputCallback2(AliasEditClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onConfirm(String alias) {
        // An empty alias leaves the label as shown, but it is still stored on the board.
        if (alias.length() != 0) {
            this.owner.textView.setText(alias);
        }
        this.owner.adapter.getBoard(this.owner.position).putString("alias", alias);
        // The list is refreshed only when the text differs from the alias the dialog opened with.
        if (!this.owner.alias.equals(alias)) {
            this.owner.adapter.notifyDataSetChanged();
        }
    }
}
