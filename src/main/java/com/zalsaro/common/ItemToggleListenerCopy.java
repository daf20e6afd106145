/*
 * Click handler that flips its LetterHeader's selection, redraws the letter, and reports the new
 * state.
 */
package com.zalsaro.common;

import android.view.View;

class ItemToggleListenerCopy implements View.OnClickListener {
    final LetterHeader owner;

    ItemToggleListenerCopy(LetterHeader letterheader)
    {
        owner = letterheader;
    }
    
    @Override
    public void onClick(View view) {
        // State changes before the listener runs, because multiple-choice notifySelection reads
        // each row's selected field.
        owner.selected = !owner.selected;
        owner.letterView.setText(String.valueOf(owner.letter));
        owner.setSelected(owner.selected);
        if (owner.listener != null)
            owner.listener.onCheckedChanged(owner.selected);
    }
}
