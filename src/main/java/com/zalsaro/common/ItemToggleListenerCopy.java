package com.zalsaro.common;

import android.view.View;

/**
 * Same toggle as ItemToggleListener: flips the state, redraws the letter, then notifies the
 * listener.
 */
class ItemToggleListenerCopy implements View.OnClickListener {
    final LetterHeader owner;

    ItemToggleListenerCopy(LetterHeader letterheader)
    {
        owner = letterheader;
    }
    
    @Override
    public void onClick(View view) {
        owner.selected = !owner.selected;
        owner.tv.setText(String.valueOf(owner.letter));
        owner.setSelected(owner.selected);
        if (owner.cl != null)
            owner.cl.onCheckedChanged(owner.selected);
    }
}
