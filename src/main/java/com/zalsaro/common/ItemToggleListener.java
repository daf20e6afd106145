/*
 * Toggles its LetterHeader on click, redraws the letter, and passes the new state to the row's
 * listener.
 */
package com.zalsaro.common;

import android.view.View;

class ItemToggleListener implements View.OnClickListener {
    final LetterHeader owner;

    ItemToggleListener(LetterHeader letterheader)
    {
        owner = letterheader;
    }
    
    @Override
    public void onClick(View view) {
        // The flag flips before the callback, so ChoiceGroup's scan of each row's selected field
        // sees the new value.
        owner.selected = !owner.selected;
        owner.letterView.setText(String.valueOf(owner.letter));
        owner.setSelected(owner.selected);
        if (owner.listener != null)
            owner.listener.onCheckedChanged(owner.selected);
    }
}
