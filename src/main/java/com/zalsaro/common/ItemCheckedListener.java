/*
 * Links a LetterHeader's toggle to its row index, so ChoiceGroup.notifySelection knows which row
 * changed.
 */
package com.zalsaro.common;

class ItemCheckedListener implements CheckedListener {
    final ChoiceGroup owner;
    final int index;
    
    ItemCheckedListener(ChoiceGroup choicegroup, int index)
    {
        owner = choicegroup;
        this.index = index;
    }
	
    @Override
    public void onCheckedChanged(boolean checked) {
    	owner.notifySelection(index, checked);
    }
}
